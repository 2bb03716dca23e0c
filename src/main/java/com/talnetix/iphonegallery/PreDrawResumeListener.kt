package com.talnetix.iphonegallery

import android.view.ViewTreeObserver
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * Waits for a pre-draw pass in which [awaiter]'s view has a size, then removes itself and resumes
 * [continuation] with that size, once only.
 */
class PreDrawResumeListener(
    private val awaiter: ViewPreDrawAwaiter,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<Any?>
) : ViewTreeObserver.OnPreDrawListener {
    private var isResumed = false

    override fun onPreDraw(): Boolean {
        val size = ViewHelper.measureView(awaiter)
        if (size != null) {
            removeSafely(awaiter, observer, this)
            if (!isResumed) {
                isResumed = true
                continuation.resume(size)
            }
        }
        // The pass itself always goes on.
        return true
    }

    companion object {
        /**
         * Removes [listener] from [observer] while it is alive, otherwise from the view's current
         * observer.
         */
        fun removeSafely(
            awaiter: ViewPreDrawAwaiter,
            observer: ViewTreeObserver,
            listener: ViewTreeObserver.OnPreDrawListener
        ) {
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(listener)
            } else {
                awaiter.view.viewTreeObserver.removeOnPreDrawListener(listener)
            }
        }
    }
}
