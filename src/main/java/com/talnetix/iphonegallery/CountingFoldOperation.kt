package com.talnetix.iphonegallery

import kotlin.coroutines.CoroutineContext

// Fold step that counts the elements of a coroutine context
object CountingFoldOperation : (Int, CoroutineContext.Element) -> Int {
    override fun invoke(count: Int, element: CoroutineContext.Element): Int {
        // Ignores the element; folding from 0 gives the element count.
        return count + 1
    }
}
