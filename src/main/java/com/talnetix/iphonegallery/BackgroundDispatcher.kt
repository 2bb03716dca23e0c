package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The shared Default pool, for CPU-bound background work.
 */
object BackgroundDispatcher {
    val instance: CoroutineDispatcher
        get() = Dispatchers.Default
}
