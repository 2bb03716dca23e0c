package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest

/**
 * Latest-only collection: a new value cancels the action still running for the previous one.
 * Each value is handed to the action as the type the action takes; a value of another type fails
 * with ClassCastException.
 */
object FlowExtensions {
    @Suppress("UNCHECKED_CAST")
    suspend fun <T> collectLatest(flow: Flow<*>, action: suspend (T) -> Unit) {
        flow.collectLatest { action(it as T) }
    }
}
