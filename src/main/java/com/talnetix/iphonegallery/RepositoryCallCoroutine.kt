/*
 * Suspends on the client's topics manager with the request and returns its result untyped.
 */
package com.talnetix.iphonegallery

suspend fun RepositoryCallCoroutine(topicsClient: TopicsClient, getTopicsRequest: GetTopicsRequest2): Any? {
    return topicsClient.mTopicsManager.getTopics(getTopicsRequest)
}
