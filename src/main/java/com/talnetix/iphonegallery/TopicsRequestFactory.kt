/*
 * Builds a platform GetTopicsRequest from GetTopicsRequest2 data. With request type 1 it copies
 * the SDK name and the record-observation flag, and any other type falls back to the parent
 * helper's request.
 */
package com.talnetix.iphonegallery

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager

class TopicsRequestFactory(manager: TopicsManager, requestType: Int) :
    TopicsRequestHelper(manager) {
    private val type = requestType
    override fun buildRequest(request: GetTopicsRequest2): GetTopicsRequest {
        lateinit var reqTyped: GetTopicsRequest
        // For example, type 2 skips the builder and returns super.buildRequest(request).
        when (type) {
            1 -> reqTyped = GetTopicsRequest.Builder()
                .setAdsSdkName(request.adsSdkName)
                .setShouldRecordObservation(request.shouldRecordObservation).build()

            else -> return super.buildRequest(request)
        }
        return reqTyped
    }
}
