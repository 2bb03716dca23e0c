package com.talnetix.iphonegallery

import androidx.media3.common.Timeline

/**
 * One playback-state update with the acknowledgements and reasons that came with it
 * (DispatchRunnable kind 9).
 */
interface PlaybackUpdate {
    val operationAcks: Int
    val positionDiscontinuity: Boolean
    val discontinuityReason: Int
    val hasPlayWhenReadyChangeReason: Boolean
    val playWhenReadyChangeReason: Int
    val playbackState: State

    /** Playback state: the timeline, the playing period and its positions. */
    interface State {
        val timeline: Timeline
        val periodId: PeriodInfo
        val startPositionUs: Long
        val positionUs: Long
    }
}
