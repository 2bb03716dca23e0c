/*
 * Resumes a wrapped continuation either by handing itself to a dispatcher or by running it on the
 * current thread. When the dispatcher needs dispatch, resumeWith stores the outcome in state and
 * queues this object; DispatchedTask2.run later consumes it through takeState and resumes the
 * inner continuation. When no dispatch is needed, the inner continuation is resumed at once, or
 * queued on the thread's unconfined queue if an unconfined loop is already running there. Thread
 * context elements are swapped in around each direct resume and restored afterwards.
 */
package com.talnetix.iphonegallery

import java.util.concurrent.CancellationException
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater
import kotlin.Result
import kotlin.collections.ArrayDeque
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * getDelegate returns this object, and DispatchedTask2.run casts its delegate to this class, so
 * instances must reach run only through this type.
 */
public class DispatchedResumeContinuation<T> public constructor(
    @JvmField public val dispatcher: CoroutineDispatcher,
    @JvmField public val continuation: Continuation<T>
) : DispatchedTask2<T>(-1), CoroutineStackFrame, Continuation<T> {
    @Volatile
    private var `_reusableCancellableContinuation$volatile`: Any? = null

    public override fun getStackTraceElement(): StackTraceElement? = null

    /**
     * Links into the debug stack only when the wrapped continuation is itself a stack frame;
     * otherwise null.
     */
    public override val callerFrame: CoroutineStackFrame? get() = continuation as? CoroutineStackFrame

    public override fun getDelegate(): Continuation<T> = this

    public override val context: CoroutineContext
        get() = continuation.context

    @JvmField
    val countOrElement: Any? = threadContextElements(context)

    @JvmField
    var state: Any? = FlowUtils.UndefinedResult

    /**
     * Resets state after reading, so each stored outcome is handed out once.
     */
    public override fun takeState(): Any? {
        val result = state
        state = FlowUtils.UndefinedResult
        return result
    }

    public override fun resumeWith(result: Result<T>) {
        val context = continuation.context
        val exception = result.exceptionOrNull()
        // Success values are stored raw and failures wrapped in CompletedExceptionally, which
        // getExceptionalResult later unwraps.
        val state = if (exception == null) result.getOrNull() else CompletedExceptionally(false, exception)
        if (dispatcher.isDispatchNeeded()) {
            this.state = state
            // Mode 0 is not cancellable by isCancellableMode, so run resumes with the stored
            // outcome without checking the Job.
            resumeMode = 0
            dispatcher.dispatch(context, this)
        } else {
            val eventLoop = ThreadLocalEventLoop.currentEventLoop()
            // An unconfined loop is already running on this thread: queue instead of resuming in place
            if (eventLoop.useCount >= 4294967296L) {
                this.state = state
                resumeMode = 0
                val queue = eventLoop.unconfinedQueue
                    ?: ArrayDeque<DispatchedTask2<*>>().also { eventLoop.unconfinedQueue = it }
                queue.addLast(this)
            } else {
                eventLoop.incrementUseCount(true)
                try {
                    val resumeContext = continuation.context
                    val oldValue = updateThreadContext(resumeContext, countOrElement)
                    try {
                        continuation.resumeWith(result)
                    } finally {
                        restoreThreadContext(resumeContext, oldValue)
                    }
                    // Drains tasks that were queued on this thread while the continuation ran,
                    // before the use count is released.
                    while (eventLoop.processUnconfinedEvent()) {}
                } catch (e: Throwable) {
                    // Any failure here is wrapped in CoroutinesInternalError and reported through
                    // the context's exception handler.
                    handleFatalException(e, null)
                } finally {
                    // Runs even after a failure, so every increment above is matched.
                    eventLoop.decrementUseCount(true)
                }
            }
        }
    }

    /**
     * Called by run when the Job is no longer active; only CompletedWithCancellation states
     * receive the cancellation callback.
     */
    override fun cancelResult(state: Any?, cause: CancellationException) {
        if (state is CompletedWithCancellation) state.onCancellation(cause)
    }

    override fun toString(): String =
        "DispatchedContinuation[$dispatcher, ${continuation.toDebugString()}]"

    public companion object {
        @JvmField
        val reusableCancellableUpdater =
            AtomicReferenceFieldUpdater.newUpdater(
                DispatchedResumeContinuation::class.java, Any::class.java, "_reusableCancellableContinuation\$volatile"
            )
    }
}
