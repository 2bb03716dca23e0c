package com.talnetix.iphonegallery

/**
 * Counts the time spent idle for [owner], which is told once the timeout is reached.
 */
interface TimerHolder {
    var elapsed: Long

    val owner: Owner

    /** Told when the idle time reaches the timeout. */
    interface Owner {
        fun onTimeout()
    }
}
