package com.talnetix.iphonegallery

/**
 * A source whose seek index and duration arrive once it is prepared (DispatchRunnable kind 22).
 */
interface PreparedSource {
    val icyHeaders: androidx.media3.extractor.metadata.icy.IcyHeaders?
    var liveSeekThreshold: SeekIndex
    var timeline: Long
    val isLocal: Boolean
    var isLive: Boolean
    var loadDelayMs: Int
    val player: Player
    val prepared: Boolean
    fun playContent()

    /** Told the source's bounds. */
    interface Player {
        fun updatePlaybackBounds(durationUs: Long, isSeekable: Boolean, isLive: Boolean)
    }
}
