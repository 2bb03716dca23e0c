/*
 * Reacts to Media3 player events for PlayerActivity by writing into the activity's fields and
 * calling its methods; most callbacks are left empty. The ready and ended states set activity
 * flags. When an item ends, playback moves to the next playlist entry if autoplay is on; otherwise
 * the activity finishes. Track changes reapply the saved audio, text and speed choices until
 * onRenderedFirstFrame sets firstFrameRendered, after which they are ignored. A player error shows
 * a dialog whose dismissal closes the activity.
 */
package com.talnetix.iphonegallery

import androidx.media3.common.MediaMetadata as MediaMetadataInfo
import androidx.media3.common.AudioAttributes as AudioAttributesInfo
import androidx.media3.common.DeviceInfo
import androidx.media3.common.MediaItem
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException as PlaybackError
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Player.PositionInfo
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks as PlayerTracks
import androidx.media3.common.VideoSize as MediaSize
import androidx.media3.common.text.Cue
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talnetix.iphonegallery.ui.activity.PlayerActivity

class PlayerEventListener2(val activity: PlayerActivity) : Player.Listener {

    override fun onIsLoadingChanged(isLoading: Boolean) {
    }

    override fun onRepeatModeChanged(repeatMode: Int) {
    }

    override fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int) {
    }

    fun onPlaybackEventsChanged(playWhenReadyChangeReason: Int, autoStartReason: Player.Events?) {
    }
    fun onPlayerStateChanged(playWhenReady: Int) {
    }
    override fun onSkipSilenceEnabledChanged(skipSilenceEnabled: Boolean) {
    }

    /**
     * videoSize is stored first, so the zoom mode read from settings is reapplied after the
     * activity already holds the new size.
     */
    override fun onVideoSizeChanged(videoSize: MediaSize) {
        activity.videoSize = videoSize
        activity.applyZoom(activity.settings().mode, false)

        activity.pendingZoom?.let { zoomMode ->


        }
    }

    override fun onSeekBackIncrementChanged(seekBackIncrementMs: Long) {
    }

    override fun onPositionDiscontinuity(oldPosition: PositionInfo, newPosition: PositionInfo, reason: Int) {
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {
    }

    override fun onVolumeChanged(volume: Float) {
    }

    override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
    }

    override fun onPlaybackStateChanged(state: Int) {
        when (state) {
            // 4 is Player.STATE_ENDED. Playback continues only when the playlist reports a next
            // entry and autoplay is enabled; otherwise the activity is closed.
            4 -> {
                // playback ended

                activity.ended = true
                val playback = activity.playlistManager
                if (playback.hasNext() && activity.settings().autoplay) {
                    val currentUri = playback.currentUri
                    if (currentUri != null) {
                        activity.loadVideo(currentUri)
                    }

                    val manager = activity.playlistManager
                    // The next entry is read directly by index currentIndex() + 1. For example,
                    // when currentIndex() is 2, items[3] is played.
                    val nextItem = manager.items.getOrNull(manager.currentIndex() + 1)
                    activity.playUri(nextItem!!)

                } else {
                    activity.finish()
                }

            }
            // 3 is Player.STATE_READY. Both flags are set every time the player becomes ready, not
            // only the first time.
            3 -> {
                // ready to play
                activity.hasStarted = true


                activity.wasPlaying = true

            }
        }
    }

    override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
    }

    override fun onTracksChanged(currentTracks: PlayerTracks) {
        // Once the first frame has been shown, later track changes no longer reapply the saved
        // selections below.
        if (activity.firstFrameRendered) {
            return
        }

        // index of the last supported text track group
        if (activity.trackSelectionPending) {
            val textTracks = activity.player.currentTracks
                .groups
                .filter { trackGroup ->
                    trackGroup.type == 3 && trackGroup.isSupported()
                }
            // Points at the last supported text group (Media3 track type 3 is text). With two
            // supported text groups, savedIndex becomes 1; with none, it becomes -1. This runs
            // only while trackSelectionPending is set, and the flag is cleared right after, so it
            // happens at most once per pending request.
            activity.playbackState().savedIndex = textTracks.size - 1
        }

        activity.trackSelectionPending = false
        val player = activity.player
        // Type 1 is Media3's audio track type and is selected with savedPosition; the text type 3
        // uses savedIndex. Playback speed is restored after both.
        ViewUtils2.selectTrack(player, 1, activity.playbackState().savedPosition)
        ViewUtils2.selectTrack(activity.player, 3, activity.playbackState().savedIndex)
        activity.player.setPlaybackSpeed(activity.playbackState().playbackSpeed)
    }

    override fun onAudioAttributesChanged(audioAttributes: AudioAttributesInfo) {
    }

    override fun onAudioSessionIdChanged(audioSessionId: Int) {
    }

    override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
    }

    override fun onPlayerError(error: PlaybackError) {
        val builder = MaterialAlertDialogBuilder(activity)
        // Falls back to a generic message when the error carries none. Any way of closing the
        // dialog, including OK, triggers the dismiss listener and finishes the activity.
        builder.setMessage(error.message ?: activity.getString(R.string.unknown_error_occurred))
            .setTitle(activity.getString(R.string.error_playing_video))
            .setPositiveButton("OK") { _, _ -> }
            .setOnDismissListener { activity.finish() }
            .create()
            .show()
    }
    override fun onMetadata(metadata: Metadata) {
    }
    override fun onMediaMetadataChanged(mediaMetadata: MediaMetadataInfo) {
    }
    override fun onCues(cues: List<Cue>) {
    }

    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
    }
    override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
    }
    override fun onRenderedFirstFrame() {
        // Setting this flag makes onTracksChanged return early from now on.
        activity.firstFrameRendered = true
        // 0 is PlayerView's never-show buffering mode, so the buffering indicator is turned off
        // once video is visible.
        activity.playerView.setShowBuffering(0)
    }

    override fun onPlayerErrorChanged(error: PlaybackError?) {
    }
    fun onPlaybackSuppressionReasonChanged(playbackSuppressionReason: Int, playWhenReadyChangeReason: Boolean) {
    }
    override fun onSurfaceSizeChanged(width: Int, height: Int) {
    }
    fun onAvailableCommandsUpdated(availableCommands: Timeline) {}
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // The screen is kept awake only while the player is actually playing and is released on
        // pause, end or error.
        activity.playerView.keepScreenOn = isPlaying
    }
}
