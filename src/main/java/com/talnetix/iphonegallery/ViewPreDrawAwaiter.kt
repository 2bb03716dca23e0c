/*
 * Suspends until the view's next pre-draw pass, unless ViewHelper.measureView returns a non-null
 * value at once, which is returned without suspending. Otherwise a PreDrawResumeListener is added
 * to the view's tree observer with the continuation, and cancellation runs ObserverCleanupAction
 * with that same observer and listener.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuationImpl
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

data class ViewPreDrawAwaiter(
    val view: View,
    val attached: Boolean,
) : ResourceLoaderFactory {
    override suspend fun awaitPreDraw(): Any? {
        return ViewHelper.measureView(this) ?: suspendCoroutineUninterceptedOrReturn<Any?> { uninterceptedContinuation ->
            val continuation = CancellableContinuationImpl(uninterceptedContinuation.intercepted(), 1)
            continuation.initCancellability()
            val observer: ViewTreeObserver = view.viewTreeObserver
            val listener = PreDrawResumeListener(this, observer, continuation)
            observer.addOnPreDrawListener(listener)
            continuation.invokeOnCancellation(ObserverCleanupAction(this, observer, listener, 2))
            // Returns the suspended marker, or the value directly if the listener has already
            // resumed.
            continuation.getResult()
        }
    }
}
