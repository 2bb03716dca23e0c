package com.talnetix.iphonegallery

import kotlin.coroutines.CoroutineContext

// Fold step over a coroutine context that counts ContextElement entries
object CountingFolder : (Any?, CoroutineContext.Element) -> Any? {
    override fun invoke(acc: Any?, element: CoroutineContext.Element): Any? {
        return if (element is ContextElement) {
            // A non-Int accumulator counts as 1, so a null start gives 2 here.
            val count = acc as? Int ?: 1
            // A starting count of 0 returns the element instead of a number.
            if (count == 0) element else count + 1
        } else acc
    }
}
