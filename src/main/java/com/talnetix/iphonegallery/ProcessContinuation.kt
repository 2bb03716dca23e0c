@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ProcessContinuation(
    private val owner: FileCopyViewModel,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {

    var viewModel: FileCopyViewModel? = null
    var input: String? = null

    /** Raw resume value passed to [invokeSuspend]. */
    var result: Any? = null

    /** State-machine label; the sign bit marks a resumed call. */
    var state = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        // Setting the sign bit tells processInput this call is a resume, so it continues from the
        // stored label instead of starting over.
        this.state = this.state or Int.MIN_VALUE
        return owner.processInput(null, this)
    }
}
