package com.talnetix.iphonegallery

/**
 * Suspends without blocking the thread; a cancelled coroutine stops waiting at once.
 */
object CoroutineDelay {
    suspend fun delay(timeMillis: Long) {
        kotlinx.coroutines.delay(timeMillis)
    }
}
