package com.talnetix.iphonegallery

import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume

object AwaitCloseHelper {
    // Suspends until the producer is closed; the block runs whether it ends normally or with an error
    suspend fun awaitClose2(scope: ProducerScope<*>, block: () -> Unit) {
        // Only the producer's own coroutine may wait here; any other caller fails at once instead
        // of suspending.
        if (coroutineContext[Job] !== scope) {
            throw IllegalStateException("awaitClose() can only be invoked from the producer context")
        }
        try {
            suspendCancellableCoroutine<Unit> { continuation ->
                scope.invokeOnClose { continuation.resume(Unit) }
            }
        } finally {
            // Runs on cancellation too, because the cancellation exception still passes through
            // finally.
            block()
        }
    }
}
