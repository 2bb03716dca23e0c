/*
 * Runs a coroutine whose final outcome is handed to a wrapped continuation, so the suspended
 * caller resumes with this coroutine's result. Completion resumes the caller through its
 * interceptor, while a direct resume state calls resumeWith immediately.
 */
package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

internal open class ContinuationResumingCoroutine<T>(
    @JvmField val continuation: Continuation<T>,
    context: CoroutineContext
) : BaseCoroutine<T>(context, true), CoroutineStackFrame {
    // Hands the final state back to the wrapped continuation through its dispatcher
    override fun onCompletionState(state: Any?) {
        // intercepted() sends the resume through the caller's dispatcher instead of running it on
        // whichever thread finished this coroutine.
        resumeCancellable(continuation.intercepted(), stateToResult(state), null)
    }

    override fun onResumeState(state: Any?) {
        // Unlike completion, this resume skips the interceptor and runs the caller inline.
        continuation.resumeWith(stateToResult(state))
    }

    final override val isScoped: Boolean get() = true

    final override fun getStackTraceElement(): StackTraceElement? = null

    /**
     * Stack walking continues into the caller's frame when the continuation is one; otherwise the
     * chain ends here.
     */
    final override val callerFrame: CoroutineStackFrame? get() = continuation as? CoroutineStackFrame
}
