/*
 * Suspends a coroutine until a Lifecycle reaches STARTED and returns at once if it already has. A
 * one-shot observer resumes the coroutine from onStart and is removed in finally, whether the wait
 * ends by resumption or by cancellation.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

object LifecycleAwaiter {
    @JvmStatic
    suspend fun awaitStarted(lifecycle: Lifecycle) {
        if (!lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            var statelessLifecycleObserver: DefaultLifecycleObserver? = null
            try {
                suspendCancellableCoroutine<Unit> { continuation ->
                    val lifecycleObserver = object : DefaultLifecycleObserver {
                        override fun onStart(owner: LifecycleOwner) {
                            // Resume the coroutine once the observed Lifecycle reaches the STARTED state
                            continuation.resume(Unit)
                        }
                    }
                    statelessLifecycleObserver = lifecycleObserver
                    // When an observer is added, the lifecycle brings it up to the current state,
                    // so a STARTED reached after the check above still calls onStart.
                    lifecycle.addObserver(lifecycleObserver)
                }
            } finally {
                // Stays null if suspension ends before an observer is registered.
                statelessLifecycleObserver?.let { lifecycle.removeObserver(it) }
            }
        }
    }
}
