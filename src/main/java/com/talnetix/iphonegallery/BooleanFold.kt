/*
 * Fold step for a coroutine context that returns the accumulated Boolean unchanged, ignoring every
 * element.
 */
package com.talnetix.iphonegallery

import kotlin.coroutines.CoroutineContext

object BooleanFold : (Boolean, CoroutineContext.Element) -> Boolean {
    override fun invoke(a: Boolean, b: CoroutineContext.Element): Boolean = a
}
