package com.talnetix.iphonegallery

/**
 * A payload waiting to be delivered to [listener] once; [host] keeps it among its pending tasks
 * until then, and [cancelled] stops a later delivery.
 */
interface DelayedTask {
    var cancelled: Boolean

    val listener: Listener?

    val payload: Any?

    val host: Host

    /** Receives the payload. */
    interface Listener {
        fun deliver(payload: Any?)
    }

    /** Keeps the tasks not yet delivered. */
    interface Host {
        val pendingTasks: MutableCollection<DelayedTask>
    }
}
