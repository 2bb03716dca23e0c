package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlin.coroutines.CoroutineContext

/**
 * Launches a block in a scope; [mask] marks context (bit 1) and start (bit 2) as defaulted, and a
 * null context or start is defaulted as well.
 */
object ScopeLauncher {
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        start: CoroutineStart?,
        block: suspend CoroutineScope.() -> Unit,
        mask: Int
    ): Job = CoroutineLauncher.launch(scope, context, start, block, mask)
}
