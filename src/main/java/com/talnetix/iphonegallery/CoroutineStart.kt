/*
 * Starts a suspend block according to the chosen start mode. DEFAULT dispatches the new coroutine
 * through its context's interceptor, cancellably. ATOMIC starts it without the cancellable resume.
 * UNDISPATCHED runs it on the calling thread. LAZY does nothing, so the caller must start the
 * coroutine later.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(InternalCoroutinesApi::class)

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.probeCoroutineCreated
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlinx.coroutines.internal.resumeCancellableWith

enum class CoroutineStart {
    DEFAULT, LAZY, ATOMIC, UNDISPATCHED;

    val isLazy: Boolean get() = this === LAZY

    fun <R, T> invoke(block: suspend R.() -> T, receiver: R, completion: Continuation<T>) {
        when (this) {
            DEFAULT -> block.createCoroutineUnintercepted(receiver, completion).intercepted().resumeCancellableWith(Result.success(Unit))
            ATOMIC -> block.startCoroutine(receiver, completion)
            UNDISPATCHED -> {
                // Runs the block at once in the calling thread, with the context's thread state applied.
                val actualCompletion = probeCoroutineCreated(completion)
                val value = try {
                    val context = completion.context
                    // The thread state is restored in `finally`, so it is undone whether the block
                    // suspends, returns or throws.
                    val oldState = updateThreadContext(context, null)
                    try {
                        block.startCoroutineUninterceptedOrReturn(receiver, actualCompletion)
                    } finally {
                        restoreThreadContext(context, oldState)
                    }
                } catch (e: Throwable) {
                    // A throw during the synchronous start becomes a failure on the completion,
                    // not an exception for the caller.
                    actualCompletion.resumeWith(Result.failure(e))
                    return
                }
                // If the block suspended, the block itself resumes the completion later. Only a
                // value returned directly is delivered here.
                if (value !== COROUTINE_SUSPENDED) {
                    @Suppress("UNCHECKED_CAST")
                    actualCompletion.resumeWith(Result.success(value as T))
                }
            }
            LAZY -> Unit
        }
    }
}
