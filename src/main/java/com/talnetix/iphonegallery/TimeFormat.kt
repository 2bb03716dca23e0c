package com.talnetix.iphonegallery

import java.util.Locale
import kotlin.math.abs

/**
 * Formats player positions for the seek overlay: [formatTime] as mm:ss or h:mm:ss, and
 * [formatDelta] the same with a leading + or -.
 */
object TimeFormat {
    @JvmStatic
    fun formatTime(millis: Long): String {
        val totalSeconds = abs(millis) / 1000
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        return if (hours > 0) {
            String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format(Locale.ROOT, "%02d:%02d", minutes, seconds)
        }
    }

    @JvmStatic
    fun formatDelta(millis: Long): String {
        return (if (millis < 0) "-" else "+") + formatTime(millis)
    }
}
