package com.talnetix.iphonegallery

/**
 * Suspends without blocking the thread; zero or a negative time returns at once.
 */
object Delays {
    suspend fun delay(timeMillis: Long) {
        kotlinx.coroutines.delay(timeMillis)
    }
}
