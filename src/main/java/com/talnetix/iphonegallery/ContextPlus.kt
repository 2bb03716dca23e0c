/*
 * Fold step that adds each element to the accumulated coroutine context.
 */
package com.talnetix.iphonegallery

import kotlin.coroutines.CoroutineContext

object ContextPlus : (CoroutineContext, CoroutineContext.Element) -> CoroutineContext {
    override fun invoke(a: CoroutineContext, b: CoroutineContext.Element): CoroutineContext = a + b
}
