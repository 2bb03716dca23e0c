package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.jvm.internal.CoroutineStackFrame

/**
 * Forwards results to [completion] while reporting [context] as its own context,
 * and exposes [completion] as the caller stack frame.
 */
class ContextContinuation<T>(
    val completion: Continuation<T>,
    override val context: CoroutineContext,
) : Continuation<T>, CoroutineStackFrame {
    /**
     * Lets coroutine debugging continue into completion's frames; null when completion is not a
     * stack frame.
     */
    override val callerFrame: CoroutineStackFrame?
        get() = completion as? CoroutineStackFrame

    /**
     * Null, so this wrapper adds no line to coroutine stack traces.
     */
    override fun getStackTraceElement(): StackTraceElement? = null

    override fun resumeWith(result: Result<T>) {
        completion.resumeWith(result)
    }
}
