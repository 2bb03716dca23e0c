/*
 * Lets a job's final result be awaited. await returns at once when the job is already complete,
 * rethrowing the cause of an exceptional state. Otherwise it registers as a waiter and suspends on
 * a cancellable continuation that a completion handler resumes.
 */
package com.talnetix.iphonegallery

import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

/** Job whose completion result can be awaited. */
class DeferredAwaiter(active: Boolean) : AutoHideJob(active), AwaitableJob {
    suspend fun await(): Any? {
        while (true) {
            val state = getState()
            if (state !is Incomplete) {
                // The non-null assertion relies on every exceptional state carrying a cause.
                if (state is CompletedExceptionally) throw state.cause!!
                return unboxState(state)
            }
            // A negative result means the state changed concurrently; retry.
            if (registerWaiter(state) >= 0) break
        }
        // Reached only after registerWaiter succeeded, so the job was still incomplete at that
        // point.
        return awaitSuspend()
    }

    private suspend fun awaitSuspend(): Any? = suspendCoroutineUninterceptedOrReturn { uCont ->
        val cont = AwaitContinuation(uCont.intercepted(), this)
        cont.initCancellability()
        val handle = invokeOnCompletion(onCancelling = false, handler = ResumeOnCompletion(cont, 1))
        cont.invokeOnCancellation(DisposeHandler(handle, 2))
        cont.getResult()
    }
}
