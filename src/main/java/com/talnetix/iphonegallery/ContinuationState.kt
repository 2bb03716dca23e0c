@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// ContinuationImpl is internal to the standard library, hence the suppressed visibility checks
internal class ContinuationState(private val owner2: ItemBinding, completion: Continuation<Any?>?) : ContinuationImpl(completion) {

    var owner: ItemBinding? = null

    var result: Any? = null

    var pending: PendingState? = null

    var label = 0

    override fun invokeSuspend(value: Result<Any?>): Any? {
        this.result = value
        // the sign bit marks the continuation as resumed
        this.label = label or 0x80000000.toInt()
        // Passes this state back into owner2.execute so execution continues at the saved label
        // with the stored result.
        return owner2.execute(this)
    }
}
