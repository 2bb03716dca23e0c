/*
 * Holds the state of a suspended getTopics call: on resumption it stores the result, sets the sign
 * bit of labelBits and calls getTopics again with itself as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Continuation state of TopicsRequestHelper.getTopics
class ResultContinuation(
    val outer: TopicsRequestHelper,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var repository: TopicsRequestHelper? = null
    /**
     * Stays a success holding null until invokeSuspend stores the delivered result.
     */
    var result: Result<Any?> = Result.success(null)
    var labelBits: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        labelBits = labelBits or Int.MIN_VALUE
        return TopicsRequestHelper.getTopics(outer, null, this)
    }
}
