package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Launch body that runs [work] to its end in the launching coroutine, so cancelling that coroutine
 * cancels the work. The launching scope is not passed on to [work]. [completion] keeps the two-
 * argument form callers use; they pass null and it is not used.
 */
class RunWorkLambda(
    private val work: suspend () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        work()
    }
}
