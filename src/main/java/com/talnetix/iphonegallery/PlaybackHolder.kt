package com.talnetix.iphonegallery

/**
 * Holds the listener whose component's analytics collector receives format events.
 */
interface PlaybackHolder {
    val listener: Listener?

    /** The listener; its component keeps the analytics collector. */
    interface Listener {
        val component: Component
    }

    /** Keeps the analytics collector. */
    interface Component {
        val analytics: Analytics
    }

    /** Sends events stamped with the reading period's event time. */
    interface Analytics {
        fun readingPeriodEventTime(): Any?
        fun sendEvent(eventTime: Any?, eventFlag: Int, event: Any?)
    }
}
