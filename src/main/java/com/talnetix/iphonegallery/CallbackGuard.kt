package com.talnetix.iphonegallery

/**
 * A guard held while a posted task runs; DispatchRunnable's kind 1 releases it once the task ends.
 */
interface CallbackGuard {
    fun release()
}
