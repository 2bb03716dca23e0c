/*
 * Guards a single slot held in an atomic owner field. canHandle claims it with the NONE marker
 * when it is empty, and createContinuations clears it. lock suspends its caller by swapping its
 * continuation in for NONE.
 */
package com.talnetix.iphonegallery

import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

class SuspendMutex2 : ContinuationHandler() {
    @JvmField
    val owner: AtomicReference<Any?> = AtomicReference(null)

    override fun canHandle(flow: AbstractSharedFlow<*>): Boolean {
        flow as StateFlowImpl<*>

        // A non-null owner means the slot is taken, so the claim is refused.
        if (owner.get() != null) {
            return false
        }
        owner.set(StateFlowSymbols.NONE)
        return true
    }

    override fun createContinuations(
        flow: AbstractSharedFlow<*>
    ): Array<Continuation<*>> {
        flow as StateFlowImpl<*>

        owner.set(null)

        return StateFlowSymbols.EMPTY_RESUMES
    }

    suspend fun lock() {
        suspendCancellableCoroutine {
            while (true) {
                if (owner.compareAndSet(StateFlowSymbols.NONE, it)) {
                    // continuation stored, suspending
                    break
                }
                val ownerValue = owner.get()
                // Any value other than NONE, including null after clearing, resumes the caller at
                // once; on NONE the loop retries.
                if (ownerValue != StateFlowSymbols.NONE) {
                    // The state changed meanwhile, resume synchronously
                    it.resume(Unit)
                    break
                }
            }
        }
    }
}
