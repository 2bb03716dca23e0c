/*
 * Exposes mutable counters for outstanding acknowledgements and for the pending discontinuity and
 * play-when-ready reasons. It also holds a masking window index and position, plus read-only
 * state, source holders and a Timeline.Period. updatePlaybackInfo takes a new state together with
 * its change reasons.
 */
package com.talnetix.iphonegallery

import androidx.media3.common.Timeline

/**
 * Applies playback-state updates once every outstanding acknowledgement has arrived
 * (DispatchRunnable kind 9).
 */
interface PlayerController {
    var pendingAcks: Int
    var pendingDiscontinuityReason: Int
    var hasPendingDiscontinuity: Boolean
    var pendingPlayWhenReadyReason: Int
    var maskingWindowIndex: Int
    var maskingWindowPositionMs: Long
    val playbackState: PlaybackUpdate.State
    val sourceHolders: List<*>
    val period: Timeline.Period

    /**
     * Takes the state with every reason that comes with it in one call: the timeline-change and
     * play-when-ready reasons, and the discontinuity flag, reason and window start position. It
     * also takes the previous masking item index and whether the current item repeats.
     */
    fun updatePlaybackInfo(
        playbackState: PlaybackUpdate.State,
        timelineChangeReason: Int,
        playWhenReadyChangeReason: Int,
        positionDiscontinuity: Boolean,
        positionDiscontinuityReason: Int,
        discontinuityWindowStartPositionUs: Long,
        oldMaskingMediaItemIndex: Int,
        repeatCurrentMediaItem: Boolean
    )
}
