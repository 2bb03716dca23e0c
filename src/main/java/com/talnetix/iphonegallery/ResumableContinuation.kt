@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "CANNOT_OVERRIDE_INVISIBLE_MEMBER")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlin.jvm.functions.Function0

// ContinuationImpl is internal to the standard library, hence the suppressed visibility checks
internal class ResumableContinuation(completion: Continuation<Any?>?) : ContinuationImpl(completion) {

    var block: Function0<*>? = null

    var label = 0

    var result: Any? = null

    /**
     * Passes this continuation back into awaitClose2 so it resumes from the saved label and
     * result.
     */
    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        // the sign bit marks the continuation as resumed
        this.label = label or 0x80000000.toInt()
        return (AwaitCloseHelper::awaitClose2 as Function3<Any?, Any?, Any?, Any?>).invoke(null, null, this)
    }
}
