/*
 * Resume point for RepositoryViewModel.fetchData: each resumption stores the result's value, sets
 * the sign bit of label and calls fetchData again with this object, which carries that state back
 * into it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class SuspendDelegateContinuation(
    val owner: RepositoryViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Any? = null
    var label: Int = 0
    var delegateUnused: RepositoryViewModel? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        label = label or Int.MIN_VALUE
        return owner.fetchData(this)
    }
}
