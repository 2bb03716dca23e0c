@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "DEPRECATION_ERROR", "OPT_IN_USAGE_ERROR")

package com.talnetix.iphonegallery

import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CoroutinesInternalError
import kotlinx.coroutines.JobSupport
import kotlinx.coroutines.handleCoroutineException
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.scheduling.NonBlockingContext
import kotlinx.coroutines.scheduling.Task as ScheduledTask
import kotlinx.coroutines.updateUndispatchedCompletion

/**
 * run() assumes getDelegate() returns a DispatchedResumeContinuation. Any other delegate fails the
 * cast, and that failure is reported as fatal.
 */
abstract class DispatchedTask2<T>(
    @JvmField
    public var resumeMode: Int
) : ScheduledTask(0L, NonBlockingContext) {

    abstract fun getDelegate(): Continuation<T>

    /**
     * Unchecked cast: a wrong state type only fails where the resumed code uses the value.
     */
    open fun getSuccessfulResult(state: Any?): T =
        state as T

    open fun getExceptionalResult(state: Any?): Throwable? =
        (state as? CompletedExceptionally)?.cause

    @Suppress("UNCHECKED_CAST")
    final override fun run() {
        val taskContext = this.taskContext
        var fatalException: Throwable? = null
        try {
            val delegate = getDelegate() as DispatchedResumeContinuation<T>
            val continuation = delegate.continuation
            val context = continuation.context
            val oldValue = updateThreadContext(context, delegate.countOrElement)
            // The stack frame context is updated only when thread context elements were actually
            // changed.
            val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS)
                continuation.updateUndispatchedCompletion(context, oldValue) else null
            try {
                val state = takeState() // NOTE: Must take state in any case, even if cancelled
                val exception = getExceptionalResult(state)
                /*
                 * Check whether continuation was originally resumed with an exception.
                 * If so, it dominates cancellation, otherwise the original exception
                 * will be silently lost.
                 */
                val job = if (exception == null && resumeMode.isCancellableMode)
                    context[JobKey] else null
                if (job != null && !job.isActive) {
                    // Assumes the Job in the context is a JobSupport.
                    val cause = (job as JobSupport).getCancellationException()
                    // The state sees the cancellation first, so a value that needs cleanup gets it
                    // before the continuation resumes with the failure.
                    cancelResult(state, cause)
                    continuation.resumeWith(Result.failure(cause))
                } else {
                    if (exception != null) {
                        continuation.resumeWith(Result.failure(exception))
                    } else {
                        continuation.resumeWith(Result.success(getSuccessfulResult(state)))
                    }
                }
            } finally {
                // Restore the original thread context.
                // We must do it in case of any exception, otherwise we would leak thread-local variables to
                // the unsuspecting world.
                if (undispatchedCompletion === null || undispatchedCompletion.clearThreadContext()) {
                    restoreThreadContext(context, oldValue)
                }
            }
        } catch (e: Throwable) {
            // This instead should never normally happen, so we catch everything and handle uniformly
            fatalException = e
        } finally {
            /*
             * A failure of the task context is reported together with the one from the task itself.
             */
            val result = runCatching { checkNotNull(taskContext) }

            // No exceptions could be possibly thrown here
            val finallyException = result.exceptionOrNull()
            // If both are present, add as suppressed
            handleFatalException(fatalException, finallyException)
        }
    }

    /**
     * Does nothing when both are null. When both are present, the finally failure is suppressed
     * onto the primary. Either way one is non-null, so cause!! holds.
     */
    fun handleFatalException(exception: Throwable?, finallyException: Throwable?) {
        if (exception === null && finallyException === null) return
        if (exception !== null && finallyException !== null) {
            exception.addSuppressed(finallyException)
        }
        val cause = exception ?: finallyException
        val reason = CoroutinesInternalError("Fatal exception in coroutines machinery for $this. " +
                "Please read KDoc to 'handleFatalException' method and report this incident to maintainers", cause!!)
        handleCoroutineException(getDelegate().context, reason)
    }

    abstract fun cancelResult(state: Any?, cause: CancellationException)

    /**
     * Returns the pending state and resets it. It must be called exactly once per resume.
     */
    abstract fun takeState(): Any?
}
