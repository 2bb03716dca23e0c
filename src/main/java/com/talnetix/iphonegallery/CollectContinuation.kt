/*
 * Holds MappingFlow.collect's state across a suspension; when resumed, it calls collect again with
 * this object so collect can carry on.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CollectContinuation (
    val owner: MappingFlow,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var target: CollectTarget? = null
    var label : Int = 0
    var result : Any? = null
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        // Keeps the raw inner value, so a failure stays wrapped here rather than being thrown.
        this.result = result.value
        // The sign bit tells collect that it is being resumed.
        this.label = this.label or Int.MIN_VALUE
        return owner.collect(null, this)
    }
}
