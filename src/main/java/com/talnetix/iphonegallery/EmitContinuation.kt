/*
 * Carries FlowMapper.emit's state across a suspension; on resumption emit is called again with a
 * null value and this object.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class EmitContinuation(
    val owner: FlowMapper,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the raw inner value, so a failure stays wrapped here rather than being thrown.
        this.result = result.value
        // The sign bit tells emit that it is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return this.owner.emit(null as Any?, this as Continuation<Unit>)
    }
}
