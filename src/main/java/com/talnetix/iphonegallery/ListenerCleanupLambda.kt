/*
 * Acts as a handler that takes a Throwable and picks its behaviour by kind, casting its three Any
 * fields to different types in each branch. Kind 0 starts a job through ViewUtils2 and, if one
 * comes back, cancels it in the context held as callback. Kind 1 passes the error to target,
 * closes the actor's channel with it, then hands each element still polled from the channel to
 * callback until it gets null or a ChannelState. Any other kind removes a pre-draw listener from
 * the observer if it is alive, otherwise from the view's current observer.
 */
package com.talnetix.iphonegallery

import android.view.ViewTreeObserver
import kotlin.coroutines.CoroutineContext

class ListenerCleanupLambda(
    private val target: Any,
    private val owner: Any,
    private val callback: Any,
    private val kind: Int
) : (Throwable?) -> Unit {

    override fun invoke(error: Throwable?) {
        when (kind) {
            0 -> {
                val job = ViewUtils2.startJob(
                    target as (Throwable?) -> Unit,
                    owner,
                    null
                )
                if (job != null) CoroutineCanceller.cancel(
                    callback as CoroutineContext,
                    job
                )
            }

            1 -> {
                val listener = target as (Throwable?) -> Unit
                listener.invoke(error)

                val actor = owner as MessageChannelActor<Any?>
                actor.channel.close(false, error)

                // Hand every pending element to the callback until the channel is drained
                while (true) {
                    val msg = actor.channel.pollItem()
                    if (msg == null || msg is ChannelState) break
                    val cb = callback as (Any?, Throwable?) -> Unit
                    cb.invoke(msg, error)
                }
            }

            else -> {
                val observer = owner as ViewTreeObserver
                if (observer.isAlive) {
                    observer.removeOnPreDrawListener(callback as ViewPreDrawListener)
                } else {
                    (target as ViewPreDrawAwaiter).view.viewTreeObserver
                        .removeOnPreDrawListener(callback as ViewPreDrawListener)
                }
            }
        }
    }
}
