/*
 * Calls the Android Topics API through a TopicsManager and converts its answer into the app's
 * TopicsResult. getTopics builds a platform GetTopicsRequest with buildRequest, suspends while
 * TopicsManager delivers the response to a ContinuationReceiver holding the continuation, then
 * copies each topic into a TopicEntry. Both methods are open and can be overridden.
 */
package com.talnetix.iphonegallery

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.TopicsManager

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

abstract class TopicsRequestHelper(@JvmField val topicsManager: TopicsManager) {
    /**
     * Gets the [TopicsResult] from the Topics API.
     *
     * @param getTopicsRequest The [GetTopicsRequest2] object that holds the parameters of the request.
     */
    open suspend fun getTopics(getTopicsRequest: GetTopicsRequest2): TopicsResult {
        val buildRequest = buildRequest(getTopicsRequest)
        val response = suspendCoroutineUninterceptedOrReturn<GetTopicsResponse> { uCont ->
            val continuation = CancellableTask(1, uCont.intercepted())
            continuation.initCancellability()
            val iExecutor = ListenerExecutor(2)
            val iContinuationReceiver = ContinuationReceiver(continuation)

            topicsManager.getTopics(buildRequest, iExecutor, iContinuationReceiver)
            // The lambda returns either the response, if already delivered, or the suspension
            // marker that suspendCoroutineUninterceptedOrReturn expects.
            continuation.getResult()
        }

        val topics = ArrayList<TopicEntry>()
        // Each platform topic keeps its taxonomy version, model version and id; an empty topic
        // list gives an empty result.
        for (topic in response.topics) {
            topics.add(TopicEntry(topic.taxonomyVersion, topic.modelVersion, topic.topicId))
        }
        return TopicsResult(topics)
    }

    /**
     * Only adsSdkName is carried over from the app request.
     */
    open fun buildRequest(request: GetTopicsRequest2): GetTopicsRequest = MeasurementStubs.createTopicsRequestBuilder()
        .setAdsSdkName(request.adsSdkName)
        .build()
}
