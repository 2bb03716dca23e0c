package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * Builds standalone scopes for fire-and-forget launches; such a scope has its own Job, so nothing
 * cancels it with a screen.
 */
object DispatcherHolder {
    val dispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    fun get(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
