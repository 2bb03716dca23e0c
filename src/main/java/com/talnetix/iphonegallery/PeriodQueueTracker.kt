/*
 * Keeps the queue of media periods with its playing, reading and current entries, and finds which
 * queued entry the player is in now. findMatchingPeriod reads the player's timeline, period index,
 * position and ad state once. It then tests the queue entries in order through
 * CellBinding.isPeriodMatch. The passed Timeline.Period is filled in place by the timeline lookup.
 */
package com.talnetix.iphonegallery

import androidx.media3.common.Player
import androidx.media3.common.Timeline

/**
 * Tracks the queue of media periods and which one is playing, being read, and current.
 */
interface PeriodQueueTracker {
    var periodQueue: List<*>
    var playingPeriod: PeriodInfo?
    var readingPeriod: PeriodInfo?
    var currentPeriod: PeriodInfo?
    val period: Timeline.Period

    fun updateMediaPeriods(timeline: Timeline)

    companion object {
        /**
         * The queued period the player is in now, or null. An empty queue falls back to
         * [playingPeriod] when it matches.
         */
        @JvmStatic
        fun findMatchingPeriod(
            player: Player,
            periodQueue: List<*>,
            playingPeriod: PeriodInfo?,
            period: Timeline.Period
        ): PeriodInfo? {
            val timeline = player.currentTimeline
            val playerPeriodIndex = player.currentPeriodIndex
            // An empty timeline has no period to ask, so the uid to match is null.
            val playerPeriodUid = if (timeline.isEmpty) null else timeline.getUidOfPeriod(playerPeriodIndex)
            // The receiver getPeriod runs before the argument is evaluated, so positionInWindowUs
            // is already filled. Example: a position of 5000 ms and a positionInWindowUs of
            // 1,000,000 give 5,000,000 - 1,000,000 = 4,000,000 us into the period.
            val playerNextAdGroupIndex =
                if (player.isPlayingAd || timeline.isEmpty) -1
                else timeline.getPeriod(playerPeriodIndex, period)
                    .getAdGroupIndexAfterPositionUs(
                        androidx.media3.common.util.Util.msToUs(player.currentPosition) - period.positionInWindowUs
                    )
            // The first entry that matches wins, so queue order decides between entries that both
            // fit.
            for (candidate in periodQueue) {
                // An entry that is not a PeriodInfo throws ClassCastException here.
                candidate as PeriodInfo
                if (CellBinding.isPeriodMatch(candidate, playerPeriodUid, player.isPlayingAd,
                        player.currentAdGroupIndex, player.currentAdIndexInAdGroup, playerNextAdGroupIndex)) {
                    return candidate
                }
            }
            // The fallback applies only when the queue is empty. A queue with entries but no match
            // returns null even if playingPeriod would match.
            if (periodQueue.isEmpty() && playingPeriod != null) {
                if (CellBinding.isPeriodMatch(playingPeriod, playerPeriodUid, player.isPlayingAd,
                        player.currentAdGroupIndex, player.currentAdIndexInAdGroup, playerNextAdGroupIndex)) {
                    return playingPeriod
                }
            }
            return null
        }
    }
}
