/*
 * Bridges the owner's payload subscription into a channel and forwards each received item to the
 * collector until the channel closes or the coroutine is cancelled.
 */
package com.talnetix.iphonegallery

import android.app.Activity

class ActivityFlowCollector(
    private val owner: TypedWrapper,
    private val activity: Activity
) {

    suspend operator fun invoke(collector: SharingCollector) {

        val channel = AnimatorHolder.createChannel(
            10,
            4,
            OverflowPolicy.DROP_OLDEST        // drop oldest events once the queue is full
        )


        val subscription = ConfigChangeConsumer(channel, 2)

        owner.payload.subscribe(activity, ListenerExecutor(2), subscription)

        // The finally block unsubscribes even on cancellation, so the subscription never outlives
        // the collection.
        try {
            for (changes in channel) {
                collector.emit(changes)
            }
        } finally {
            owner.payload.unsubscribe(subscription)
        }
    }
}
