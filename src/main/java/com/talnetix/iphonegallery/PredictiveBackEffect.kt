/*
 * Base for animations driven by a predictive back gesture: start and progress hooks default to
 * no-ops, while every subclass must handle completion and cancellation.
 */
package com.talnetix.iphonegallery

import android.view.ViewGroup

public abstract class PredictiveBackEffect {
    /**
     * Public mutable flags recording whether the gesture finished or was cancelled; nothing in
     * this class sets or reads them.
     */
    @JvmField
    public var isComplete: Boolean = false

    @JvmField
    public var isCancelled: Boolean = false

    public open fun isFragmentEffect(): Boolean = this is androidx.fragment.app.OooO0o0

    public open fun onBackStarted(container: ViewGroup) {}

    public open fun onBackProgressed(
        backEvent: BackGestureEvent,
        container: ViewGroup
    ) {}

    public abstract fun onComplete(container: ViewGroup)

    public abstract fun onCancel(container: ViewGroup)
}
