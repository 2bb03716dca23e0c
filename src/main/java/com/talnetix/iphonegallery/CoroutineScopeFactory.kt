package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Builds a standalone scope from a context. The scope gets its own Job, so a launch in it
 * outlives the screen that started it unless cancelled.
 */
object CoroutineScopeFactory {
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    fun scopeFor(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
