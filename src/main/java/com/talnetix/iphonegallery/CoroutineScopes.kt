package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Builds a standalone scope from a context; each call makes a new scope with its own Job.
 */
object CoroutineScopes {
    fun scopeOf(context: CoroutineContext): CoroutineScope = CoroutineScope(context)
}
