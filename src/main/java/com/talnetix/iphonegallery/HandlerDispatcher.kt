package com.talnetix.iphonegallery

import android.os.Handler
import android.os.Looper
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Delay
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Coroutine dispatcher backed by an Android [Handler].
 *
 * @param name Optional name used by [toString]
 * @param invokeImmediately Whether dispatching is skipped when already running on the handler's
 * looper
 */
@OptIn(InternalCoroutinesApi::class)
class HandlerDispatcher(
  val handler: Handler,
  val name: String?,
  val invokeImmediately: Boolean
) : MainCoroutineDispatcher(), Delay {

  constructor(handler: Handler) : this(handler, null, false)

  /**
   * Variant of this dispatcher with [invokeImmediately] set; this instance itself when already
   * immediate.
   */
  override val immediate: HandlerDispatcher =
    if (invokeImmediately) this else HandlerDispatcher(handler, name, true)

  override fun isDispatchNeeded(context: CoroutineContext): Boolean {
    // Non-immediate dispatchers always dispatch
    if (!invokeImmediately) return true

    // Immediate dispatchers only dispatch when called off the handler's looper
    if (Looper.myLooper() != handler.looper) return true

    return false
  }

  override fun dispatch(context: CoroutineContext, block: Runnable) {
    // post returns false when the looper is quitting; the block then goes to handleRejectedTask
    // instead of being dropped.
    if (!handler.post(block)) {
      handleRejectedTask(context, block)
    }
  }

  /**
   * Cancels the context's job, yet still runs the block on Dispatchers.Default so it can observe
   * that cancellation.
   */
  fun handleRejectedTask(context: CoroutineContext, block: Runnable) {
    val cause = CancellationException("The task was rejected, the handler underlying the dispatcher '$this' was closed")
    context[Job]?.cancel(cause)
    Dispatchers.Default.dispatch(context, block)
  }

  override fun scheduleResumeAfterDelay(
    timeMillis: Long,
    continuation: CancellableContinuation<Unit>
  ) {
    // Resumes in place, since the runnable already runs on the handler's thread.
    val runnable = Runnable { with(continuation) { resumeUndispatched(Unit) } }
    // Upper bound for the delay handed to Handler.postDelayed
    val boundedDelay = timeMillis.coerceAtMost(4611686018427387903L)
    if (handler.postDelayed(runnable, boundedDelay)) {
      // Cancelling the continuation removes the pending runnable, so it never resumes later.
      continuation.invokeOnCancellation { handler.removeCallbacks(runnable) }
    } else {
      handleRejectedTask(continuation.context, runnable)
    }
  }

  override fun equals(other: Any?): Boolean {
    if (other is HandlerDispatcher) {
      // Handler identity and the immediate flag decide equality; name is ignored, as in hashCode.
      if (other.handler === this.handler && other.invokeImmediately == this.invokeImmediately) {
        return true
      }
    }
    return false
  }

  override fun hashCode(): Int {
    // Mixes the handler's identity hash with Boolean.hashCode's 1231/1237 for immediate.
    return System.identityHashCode(handler) xor if (invokeImmediately) 1231 else 1237
  }

  override fun toString(): String {
    // The main dispatchers report their Dispatchers name instead of the handler
    val main = MainDispatcherHolder.dispatcher
    val knownName = if (this === main) {
      "Dispatchers.Main"
    } else {
      val mainImmediate = try {
        main.immediate
      } catch (e: UnsupportedOperationException) {
        null
      }
      if (this === mainImmediate) "Dispatchers.Main.immediate" else null
    }
    return knownName ?: ((name ?: handler.toString()) + (if (invokeImmediately) ".immediate" else ""))
  }
}
