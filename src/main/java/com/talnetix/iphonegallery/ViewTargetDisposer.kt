/*
 * Cancels the owner's pending request job, detaches its lifecycle observers, then clears the
 * delegate; with no delegate it only clears the field.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.LifecycleObserver

class ViewTargetDisposer(
    private val owner: RequestManager
) {
    suspend operator fun invoke() {
        owner.requestDelegate?.apply {
            job.cancel()

            (target as? LifecycleObserver)?.let {
                lifecycle.removeObserver(it)
            }

            lifecycle.removeObserver(this)
        }

        owner.requestDelegate = null
    }
}
