package com.talnetix.iphonegallery

/**
 * Keeps the analytics collector whose period queue is rebuilt (DispatchRunnable four-value kind 8).
 */
interface PlaybackLoader {
    val analytics: Analytics

    /** The collector: its player and period-queue tracker. */
    interface Analytics {
        val player: androidx.media3.common.Player?
        val queueTracker: PeriodQueueTracker
    }
}
