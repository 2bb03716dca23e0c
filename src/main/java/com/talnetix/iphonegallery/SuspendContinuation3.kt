/*
 * Continuation for a suspended call to SecureMoveTaskRunner.startCompletionFlow. On resume it
 * stores the result, sets the sign bit in resultState, and re-enters startCompletionFlow with
 * itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendContinuation3(val owner: SecureMoveTaskRunner, completion: Continuation<Any?>?) : ContinuationImpl(completion) {
    var savedOwner: SecureMoveTaskRunner? = null
    var savedResult: Any? = null
    var resultState = 0
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.savedResult = result.value
        // Flags the state as resumed before re-entering the suspend function
        this.resultState =
            this.resultState or Integer.MIN_VALUE
        return owner.startCompletionFlow(this)
    }
}
