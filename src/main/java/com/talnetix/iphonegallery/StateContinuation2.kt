/*
 * Resumes MediaExporter.saveAndNotify after a suspension. invokeSuspend stores the incoming result
 * and ORs the sign bit into state, then re-enters saveAndNotify with a null first argument and
 * this object as continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class StateContinuation2(
    val exporter: MediaExporter,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    // Fields used during execution
    public var result: Any? = null
    var state: Int = 0
    var key: String? = null
    var targetFile: MediaExporter? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        this.state = this.state or Int.MIN_VALUE
        return exporter.saveAndNotify(null, this)
    }
}
