package com.talnetix.iphonegallery

import android.view.View
import android.view.ViewTreeObserver
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

data class ViewPreDrawAwaiter(
    private val view: View,
    private val attached: Boolean,
) : ResourceLoaderFactory {
    override suspend fun awaitPreDraw(): Any? {
        // A non-null result from measureView is returned at once; otherwise the call suspends
        // until the next pre-draw pass.
        return ViewHelper.measureView(this) ?: suspendCoroutineUninterceptedOrReturn<Any?> { uninterceptedContinuation ->
            val continuation = ResumableContinuation(1, uninterceptedContinuation.intercepted())
            continuation.prepareCancellation()
            val observer: ViewTreeObserver = view.viewTreeObserver
            val listener = PreDrawResumeListener(this, observer, continuation)
            observer.addOnPreDrawListener(listener)
            // The cancel action receives the same observer and listener that were just added.
            continuation.onCancel(ObserverCleanupAction(this, observer, listener, 2))
            continuation.awaitResult()
        }
    }
}
