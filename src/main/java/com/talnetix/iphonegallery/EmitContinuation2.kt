/*
 * Continuation that, when resumed, stores the result and calls FlowMapper.emit again with itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation2(
    @JvmField val flow: FlowMapper,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var result: Any? = null
    @JvmField
    var label = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        // Store the raw result value, as compiler-generated continuations do
        this.result = result.value
        // ORing in Int.MIN_VALUE sets the sign bit and keeps the low bits; for example, label 1
        // becomes Int.MIN_VALUE or 1.
        label = label or Int.MIN_VALUE
        return flow.emit(null, this)
    }
}
