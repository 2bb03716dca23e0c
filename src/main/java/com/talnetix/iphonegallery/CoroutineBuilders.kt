package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * Switches to a context for one block and suspends until the block returns.
 */
object CoroutineBuilders {
    suspend fun <T> withContext(
        context: CoroutineContext,
        block: suspend CoroutineScope.() -> T
    ): T =
        kotlinx.coroutines.withContext(context, block)
}
