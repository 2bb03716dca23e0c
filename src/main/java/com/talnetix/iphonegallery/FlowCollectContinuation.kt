/*
 * Suspension frame for StateFlowImpl.collect. It keeps the resumed result, a label and the locals
 * saved across suspension points. On resume it calls collect again with itself, so collect can
 * read this saved state and continue from where it stopped.
 */
package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class FlowCollectContinuation(
    val flow: StateFlowImpl,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var result: Result<Any?>? = null
    var outerFlow: StateFlowImpl? = null
    var label = 0
    var savedCollector: ErrorHandlerCallback? = null
    var savedIterator: FlowCollector<*>? = null
    var savedValue: Any? = null
    var innerCollector: SuspendMutex2? = null

    override fun invokeSuspend(value: Result<Any?>): Any? {
        result = value
        label = label or Int.MIN_VALUE
        return flow.collect(null as SuspendMutex2?, this)
    }
}
