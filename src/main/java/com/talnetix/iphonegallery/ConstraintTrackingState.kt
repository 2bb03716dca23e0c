package com.talnetix.iphonegallery

/**
 * A worker that tracks its constraints: the lock its checks run under, whether the constraints
 * are unmet, and the future its result goes to.
 */
interface ConstraintTrackingState {
    val mLock: Any
    val mAreConstraintsUnmet: Boolean
    val mFuture: ResultSink

    /** Takes the worker's result, or a future that will deliver it. */
    interface ResultSink {
        fun set(result: WorkResult): Boolean
        fun setFuture(future: PendingResultFuture): Boolean
    }
}
