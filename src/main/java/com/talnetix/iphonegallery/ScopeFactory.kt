package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Builds a standalone scope from a context; each call makes a new scope with its own Job.
 */
object ScopeFactory {
    fun create(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

    fun fromContext(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
