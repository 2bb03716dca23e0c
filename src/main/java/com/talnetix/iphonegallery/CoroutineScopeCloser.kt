/*
 * Makes a coroutine scope closable: close cancels the context's JobKey element, or does nothing if
 * there is none.
 */
package com.talnetix.iphonegallery

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope as CoroutineContextHolder

class CoroutineScopeCloser(override val coroutineContext: CoroutineContext) : AutoCloseable, CoroutineContextHolder {
    override fun close() {
        coroutineContext[JobKey]?.cancel(null)
    }
}
