package com.talnetix.iphonegallery

import android.os.Handler
import androidx.media3.common.FlagSet
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Listeners that each collect event flags until a batch is flushed: MediaPagerHandler kind 0
 * hands every waiting, not removed observer its flags through [iterationCallback], one message 0
 * at a time on [handlerHolder]'s handler.
 */
class ObserverRegistry<T : Any>(
    @JvmField val handlerHolder: HandlerHolder,
    @JvmField val iterationCallback: IterationCallback<T>
) {
    /** Iterated in insertion order; a copy-on-write set lets listeners be added during a flush. */
    @JvmField
    val observers = CopyOnWriteArraySet<Observer<T>>()

    /** One listener and the flags collected for it since its last delivery. */
    class Observer<T : Any>(@JvmField val listener: T) {
        @JvmField
        var flagsBuilder = FlagSet.Builder()

        @JvmField
        var isWaitingForOnChanged = false

        @JvmField
        var isRemoved = false
    }

    /** The handler that the flush messages are posted to. */
    class HandlerHolder(@JvmField val handler: Handler)

    /** Told of each listener's collected flags when a batch is flushed. */
    fun interface IterationCallback<T> {
        fun onIterationFinished(listener: T, flags: FlagSet)
    }
}
