/*
 * Drains a MessageChannelActor's channel, handling one received message per pending count in the
 * shared atomic counter.
 */
package com.talnetix.iphonegallery

import java.util.concurrent.atomic.AtomicInteger

class RetryLoopCoroutine(
    private val state: MessageChannelActor,
) {

    // Consumes queued messages until the pending counter drops to zero.
    suspend fun run() {
        // Precondition: at least one message must be pending, or run throws IllegalStateException.
        if (!((state.buffer.counter as AtomicInteger).get() > 0)) {
            throw IllegalStateException("Check failed.".toString())
        }

        while (true) {
            ViewUtils2.checkActive(state.scope.OooOOo0())
            state.consumeMessage(state.channel.receive())

            if ((state.buffer.counter as AtomicInteger).decrementAndGet() == 0) {
                return
            }
        }
    }
}
