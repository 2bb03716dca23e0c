/*
 * Provides the mode check and the resume helper used with DispatchedTask2. resume takes the
 * pending state once, turns it into a Result, and either resumes the inner continuation directly
 * under its thread context or passes the Result to the delegate.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.Result
import kotlin.coroutines.Continuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.updateUndispatchedCompletion

/**
 * Only modes 1 and 2 count as cancellable; 0 and -1 do not.
 */
val Int.isCancellableMode get() = this == 1 || this == 2

@Suppress("UNCHECKED_CAST")
fun <T> DispatchedTask2<T>.resume(delegate: Continuation<T>, undispatched: Boolean) {
    val state = takeState() // NOTE: Must take state in any case, even if cancelled

    val exception = getExceptionalResult(state)
    val result = if (exception == null) Result.success(getSuccessfulResult(state)) else Result.failure<T>(exception)

    if (undispatched) {
        // The undispatched path requires a DispatchedResumeContinuation delegate; any other type
        // throws ClassCastException.
        val dispatched = delegate as DispatchedResumeContinuation<T>
        val continuation = dispatched.continuation
        val context = continuation.context
        val oldValue = updateThreadContext(context, dispatched.countOrElement)
        val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS)
            continuation.updateUndispatchedCompletion(context, oldValue) else null
        try {
            dispatched.continuation.resumeWith(result)
        } finally {
            // The thread context is restored only when there is no undispatched completion, or
            // when that completion's clearThreadContext returns true.
            if (undispatchedCompletion === null || undispatchedCompletion.clearThreadContext()) {
                restoreThreadContext(context, oldValue)
            }
        }
    } else {
        // Going through the delegate lets a DispatchedResumeContinuation dispatch again instead of
        // resuming in place.
        delegate.resumeWith(result)
    }
}
