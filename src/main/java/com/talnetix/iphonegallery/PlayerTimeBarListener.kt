/*
 * Turns drags on a media3 TimeBar into seek feedback. Scrub start pauses playback if it is running
 * and records where the drag began. Each move shows the target time and its signed offset from
 * that start. Scrub stop clears the base position and resumes playback if the earlier pause
 * happened.
 */
package com.talnetix.iphonegallery

import androidx.media3.ui.TimeBar
import com.talnetix.iphonegallery.ui.activity.PlayerActivity

internal class PlayerTimeBarListener(private val activity: PlayerActivity) : TimeBar.OnScrubListener {
    override fun onScrubStart(timeBar: TimeBar, position: Long) {
        val mp = this.activity.player
        if (mp.isPlaying) {
            this.activity.wasPlaying = true
            this.activity.player.pause()
        }
        this.activity.scrubbing = true
        // The base comes from the player's current position, not from the scrub position passed
        // in. For example, a drag from 10000 ms to 25000 ms passes +15000 ms to
        // formatSignedDuration.
        this.activity.basePosition = this.activity.player.currentPosition
        this.activity.lastPosition = this.activity.player.currentPosition
        PlayerActivity.showScrubPosition(this.activity, position)
        val curTimeString = GalleryUtils.formatDuration(position)
        val diffTimeString = GalleryUtils.formatSignedDuration(position - this.activity.basePosition)
        val difference = "[$diffTimeString]"
        this.activity.showTimeLabel(curTimeString, difference)
    }

    override fun onScrubMove(timeBar: TimeBar, position: Long) {
        PlayerActivity.showScrubPosition(this.activity, position)
        val curTimeString = GalleryUtils.formatDuration(position)
        val diffTimeString = GalleryUtils.formatSignedDuration(position - this.activity.basePosition)
        val difference = "[$diffTimeString]"
        this.activity.showTimeLabel(curTimeString, difference)
    }

    override fun onScrubStop(timeBar: TimeBar, position: Long, canceled: Boolean) {
        this.activity.updateProgress(0L)
        this.activity.basePosition = -1L
        if (this.activity.wasPlaying) {
            this.activity.player.play()
        }
    }
}
