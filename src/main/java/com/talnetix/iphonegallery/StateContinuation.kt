/*
 * A continuation that, on resumption, keeps the delivered value and calls owner.refresh with
 * itself, so refresh can carry on from the state saved in these fields.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class StateContinuation(
    val owner: MediaRefresher,
    completion: Continuation<Any?>?,
) : ContinuationImpl(completion) {
    var cachedOwner: MediaRefresher? = null
    var tag: String? = null
    var result: Any? = null
    var stateBits = 0

    /**
     * Stores result.value, then ORs the sign bit into stateBits while keeping its low bits (5
     * becomes -2147483643), and returns whatever refresh returns.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Flags the continuation as resumed before re-entering the state machine.
        stateBits = stateBits or Int.MIN_VALUE
        return owner.refresh(null, this)
    }
}
