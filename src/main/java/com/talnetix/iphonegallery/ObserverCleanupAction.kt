package com.talnetix.iphonegallery

import android.view.ViewTreeObserver

/**
 * Runs when a wait is cancelled; [kind] 2 takes the pre-draw [listener] off [observer] again.
 */
class ObserverCleanupAction(
    private val awaiter: ViewPreDrawAwaiter,
    private val observer: ViewTreeObserver,
    private val listener: ViewTreeObserver.OnPreDrawListener,
    private val kind: Int
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        when (kind) {
            2 -> PreDrawResumeListener.removeSafely(awaiter, observer, listener)
        }
    }
}
