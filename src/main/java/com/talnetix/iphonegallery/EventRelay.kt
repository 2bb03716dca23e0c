package com.talnetix.iphonegallery

/**
 * Forwards a named event to the event collector its owner's host keeps (DispatchRunnable kind 2).
 */
interface EventRelay {
    val owner: Owner

    /** The object that created the relay. */
    interface Owner {
        val host: Host
    }

    /** Keeps the collector events are sent through. */
    interface Host {
        val eventCollector: EventCollector
    }

    /** Sends events stamped with the collector's current event time. */
    interface EventCollector {
        fun currentEventSnapshot(): Any?
        fun sendEvent(eventTime: Any?, eventFlag: Int, event: Any?)
    }
}
