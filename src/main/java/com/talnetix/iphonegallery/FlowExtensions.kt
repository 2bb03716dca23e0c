package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Latest-only collection: a new value cancels the action still running for the previous one.
 */
object FlowExtensions {
    suspend fun <T> collectLatest(flow: Flow<T>, action: suspend (T) -> Unit) {
        flow.collectLatest(action)
    }
}
