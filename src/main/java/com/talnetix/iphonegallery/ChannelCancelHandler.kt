/*
 * Cancels its owning continuation when invoked, first settling the claim state of a reusable
 * continuation so that the cancel is either postponed with its cause stored or applied at once.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.CancellableContinuation

internal class ChannelCancelHandler(private val owner: CancellableContinuation<*>) : CancelHandler() {

    override fun onCancel(cause: Throwable?) {
        val parentJob = job()
        val cancellationCause = owner.getCancellationCause(parentJob)
        if (owner.isReusable()) {
            val dispatched = owner.delegate as DispatchedResumeContinuation<*>
            val updater = DispatchedResumeContinuation.reusableStateUpdater
            // A claimed reusable continuation keeps the cause and postpones its cancellation
            while (true) {
                val state = updater.get(dispatched)
                if (state == DispatchedConstants.REUSABLE_CLAIMED) {
                    if (updater.compareAndSet(dispatched, DispatchedConstants.REUSABLE_CLAIMED, cancellationCause)) {
                        return
                    }
                    continue
                }
                // A stored Throwable means a cause was already recorded, so nothing more is done.
                if (state is Throwable) {
                    return
                }
                // Any other state is reset to null before cancelling; a failed compare-and-set
                // rereads the state and tries again.
                if (updater.compareAndSet(dispatched, state, null)) {
                    break
                }
            }
        }
        owner.cancel(cancellationCause)
        // Only a non-reusable continuation is detached from its parent.
        if (!owner.isReusable()) {
            owner.detachChild()
        }
    }
}
