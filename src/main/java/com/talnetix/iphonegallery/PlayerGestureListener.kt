/*
 * Routes GestureDetector callbacks to one of several behaviors, chosen by an integer type fixed at
 * construction; the untyped target is cast to whatever that type needs. Type 0 turns horizontal
 * scrolls into seeking on a PlayerGestureController. Type 1 handles taps, double taps and long
 * presses on the player. Type 2 turns vertical scrolls into volume and brightness changes, and
 * type 3 keeps tap flags on a ZoomageView. The controller's gestureState works as a shared claim:
 * the first scroll or long press that finds it null takes it, and later events act only while it
 * still holds their gesture type. Any other type keeps the default SimpleOnGestureListener result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import android.content.res.Resources
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.SeekParameters
import com.jsibbold.zoomage.ZoomageView
import kotlin.math.abs

class PlayerGestureListener : GestureDetector.SimpleOnGestureListener {
    /**
     * The target's runtime class has to match the type. A mismatched pair fails with a
     * ClassCastException at the first event that type handles.
     */
    private val target: Any
    private val type: Int
    constructor(target: Any, type: Int) : super() {
        this.target = target
        this.type = type
    }

    /**
     * A confirmed single tap is one that no second tap followed within the double-tap window. Type
     * 1 toggles the controller on it and consumes the event, while type 3 clears the ZoomageView's
     * single-tap flag.
     */
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        when (this.type) {
            0 -> return super.onSingleTapConfirmed(event)
            1 -> {
                val view = (this.target as PlayerGestureController).playerView
                if (!view.isControllerFullyVisible()) {
                    view.showController()
                } else {
                    view.hideController()
                }
                return true
            }
            2 -> return super.onSingleTapConfirmed(event)
            3 -> {
                (this.target as ZoomageView).singleTapDetected = false
                return false
            }
            else -> return super.onSingleTapConfirmed(event)
        }
    }

    /**
     * Type 3 sets singleTapDetected when a first tap is released. A later confirmed single tap or
     * any double-tap event clears it again.
     */
    override fun onSingleTapUp(event: MotionEvent): Boolean {
        when (this.type) {
            0 -> return super.onSingleTapUp(event)
            1 -> return super.onSingleTapUp(event)
            2 -> return super.onSingleTapUp(event)
            3 -> {
                (this.target as ZoomageView).singleTapDetected = true
                return false
            }
            else -> return super.onSingleTapUp(event)
        }
    }

    /**
     * Type 1 consumes a double tap only when the activity is unlocked, a player exists and the
     * gesture setting is not NONE. Otherwise it returns false.
     */
    override fun onDoubleTap(event: MotionEvent): Boolean {
        when (this.type) {
            0 -> return super.onDoubleTap(event)
            1 -> {
                val v = this.target as PlayerGestureController
                var consumed = false
                if (!v.activity.isLocked) {
                    val player = v.playerView.getPlayer()
                    if (player != null) {
                        consumed = true
                        val w = v.playerView.getMeasuredWidth()

                        // the double-tap gesture setting
                        when (v.preferences.doubleTapGesture) {
                            ControlMode.PLAY_PAUSE -> if (player.isPlaying()) player.pause() else player.play()
                            // A tap left of the middle seeks back by seekIncrement seconds,
                            // clamped at 0, and a tap on the right seeks forward, clamped at the
                            // duration. For example, with seekIncrement 10 at 5000 ms, a left tap
                            // seeks to 0.
                            ControlMode.FAST_FORWARD_AND_REWIND -> if (event.getX().toInt() < (w / 2)) player.seekTo(
                                (player.getCurrentPosition() - (v.preferences.seekIncrement * 1000)).coerceAtLeast(
                                    0
                                ),
                                v.canFastSeek()
                            ) else player.seekToCapped(
                                (player.getCurrentPosition() + (v.preferences
                                    .seekIncrement * 1000)).coerceAtMost(player.getDuration()),
                                v.canFastSeek()
                            )
                            ControlMode.BOTH -> {
                                // The tap position as a fraction of the width splits the view into
                                // about 35/30/35 percent. On a 1000 px view, x=300 gives 0.3 and
                                // seeks back, x=700 gives 0.7 and seeks forward, and x=500 toggles
                                // the controls.
                                val doubleTapPct = (event.getX() / w).toDouble()
                                if (doubleTapPct < 0.35) {
                                    player.seekTo(
                                        (player.getCurrentPosition() - (v.preferences
                                            .seekIncrement * 1000)).coerceAtLeast(0),
                                        v.canFastSeek()
                                    )
                                    // The skip indicator and its "N s" label appear only when fast
                                    // seeking is allowed; the seek itself happens either way.
                                    if (v.canFastSeek()) {
                                        val txt = v.preferences.seekIncrement
                                            .toString() + " s"
                                        v.activity.backwardLinearLayout.show()
                                        v.activity.tvSkipBackward.setText(txt)
                                    }
                                } else if (doubleTapPct > 0.65) {
                                    player.seekToCapped(
                                        (player.getCurrentPosition() + (v.preferences
                                            .seekIncrement * 1000)).coerceAtMost(player.getDuration()),
                                        v.canFastSeek()
                                    )
                                    if (v.canFastSeek()) {
                                        val txt = v.preferences.seekIncrement
                                            .toString() + " s"
                                        v.activity.forwardLinearLayout.show()
                                        v.activity.tvSkipForward.setText(txt)
                                    }
                                } else {
                                    v.activity.toggleControls()
                                }
                            }
                            ControlMode.NONE -> consumed = false
                            else -> throw NoWhenBranchMatchedException()
                        }
                    }
                }
                return consumed
            }
            2 -> return super.onDoubleTap(event)
            3 -> return super.onDoubleTap(event)
            else -> return super.onDoubleTap(event)
        }
    }

    override fun onDoubleTapEvent(event: MotionEvent): Boolean {
        when (this.type) {
            0 -> return super.onDoubleTapEvent(event)
            1 -> return super.onDoubleTapEvent(event)
            2 -> return super.onDoubleTapEvent(event)
            3 -> {
                val action = event.getAction()
                val view = this.target as ZoomageView
                if (action == MotionEvent.ACTION_UP) {
                    // ACTION_UP sets doubleTapDetected, while every event of the double tap clears
                    // singleTapDetected.
                    view.doubleTapDetected = true
                }
                view.singleTapDetected = false
                return false
            }
            else -> return super.onDoubleTapEvent(event)
        }
    }

    /**
     * Type 3 claims every down event by returning true, while the other types keep the default
     * result.
     */
    override fun onDown(event: MotionEvent): Boolean {
        when (this.type) {
            0 -> return super.onDown(event)
            1 -> return super.onDown(event)
            2 -> return super.onDown(event)
            3 -> return true
            else -> return super.onDown(event)
        }
    }

    /**
     * Only type 1 reacts. The long press takes effect while the player is playing, or when there
     * is no player, and it switches playback to the configured fast speed.
     */
    override fun onLongPress(e: MotionEvent) {
        when (this.type) {
            1 -> {
                val v = this.target as PlayerGestureController
                if (v.preferences.useLongPressControls) {
                    val player = v.playerView.getPlayer()
                    if (player == null || player.isPlaying()) {
                        // The first long press with no gesture in progress claims FAST_PLAYBACK.
                        // It records the current playback speed in seekSpeed, which is null
                        // without a player.
                        if (v.gestureState == null) {
                            v.gestureState = GestureType.FAST_PLAYBACK
                            v.seekSpeed =
                                v.playerView.getPlayer()?.getPlaybackParameters()?.speed
                        }
                        // The speed change needs the state still to be FAST_PLAYBACK, gestureMode
                        // below 3 and an unlocked activity. A scroll that already holds
                        // gestureState blocks it.
                        if (v.gestureState == GestureType.FAST_PLAYBACK && v.gestureMode < 3 && !v.activity.isLocked) {
                            v.playerView.hideController()
                            val activity = v.activity
                            val info = activity.getString(
                                R.string.fast_playback_speed,
                                v.preferences.longPressControlsSpeed
                            )
                            val binding = activity.binding
                            binding.topInfoLayout.show()
                            binding.topInfoText.setText(info)
                            v.playerView.getPlayer()
                                ?.setPlaybackSpeed(v.preferences.longPressControlsSpeed)
                        }
                    }
                }
            }
            else -> super.onLongPress(e)
        }
    }

    override fun onScroll(
        firstEvent: MotionEvent?,
        currentEvent: MotionEvent,
        distanceX: Float,
        distanceY: Float
    ): Boolean {
        when (this.type) {
            0 -> {
                var consumed = false
                if (firstEvent != null) {
                    val v = this.target as PlayerGestureController
                    if (!v.isEdgeTouch(firstEvent) && v.preferences.useSeekControls) {
                        val activity = v.activity
                        // Type 0 acts only on mostly horizontal scrolls, where
                        // |distanceX/distanceY| is at least 2. For example, dx=-10 and dy=3 give
                        // 3.3 and seek, while dx=-4 and dy=3 give 1.3 and are ignored. A distanceY
                        // of 0 makes the ratio infinite, so the scroll passes.
                        if (!activity.isLocked && activity.canSeek && !(abs(distanceX / distanceY) < 2.0f)) {
                            // The first qualifying scroll starts a seek gesture. It zeroes
                            // seekChange and records the start position. It keeps controller
                            // auto-show only if the controller was fully visible, then pauses a
                            // playing player and marks isSeeking.
                            if (v.gestureState == null) {
                                v.seekChange = 0L
                                v.seekStart = v.playerView.getPlayer()?.getCurrentPosition() ?: 0L
                                v.playerView.setControllerAutoShow(v.playerView.isControllerFullyVisible())
                                val current = v.playerView.getPlayer()
                                if (current != null && current.isPlaying()) {
                                    v.playerView.getPlayer()?.pause()
                                    v.isSeeking = true
                                }
                                v.gestureState = GestureType.SEEK
                            }
                            if (v.gestureState == GestureType.SEEK) {
                                // scroll distance in dp turned into a seek step between 0.5 and 10 seconds
                                val step = (abs(distanceX / Resources.getSystem().displayMetrics.density / 4)
                                    .coerceIn(0.5f, 10.0f) * 1000L).toLong()
                                // Example step: at density 2.0, a 40 px move gives 40 / 2 / 4 = 5,
                                // so 5000 ms. A 2 px move gives 0.25, which is raised to the 0.5 s
                                // floor.
                                val player = v.playerView.getPlayer()
                                if (player != null) {
                                    // distanceX is the previous x minus the current x, so a finger
                                    // moving right gives a negative value and seeks forward.
                                    if (distanceX < 0.0f) {
                                        val next = v.seekChange + step
                                        // seekChange is an offset from seekStart, not from the
                                        // current position. Going forward, it is limited so
                                        // seekStart plus the offset never passes the duration. For
                                        // example, start 50000, duration 60000 and next 12000 give
                                        // a change of 10000.
                                        val change = if (next + v.seekStart < player.getDuration()) next
                                        else player.getDuration() - v.seekStart
                                        v.seekChange = change
                                        player.seekToCapped(
                                            (v.seekStart + change).coerceAtMost(player.getDuration()),
                                            v.canFastSeek()
                                        )
                                    } else {
                                        val next = v.seekChange - step
                                        val start = v.seekStart
                                        // Going back, the offset stops at -seekStart, so the
                                        // target never goes below 0. Start 3000 with next -5000
                                        // gives a change of -3000 and a seek to 0.
                                        val change = if (next + start > 0L) next else 0L - start
                                        v.seekChange = change
                                        player.seekTo(v.seekStart + change, v.canFastSeek())
                                    }
                                    // The label shows the new position together with the total
                                    // offset from where the gesture started.
                                    activity.showTimeLabel(
                                        TimeFormat.formatTime(player.getCurrentPosition()),
                                        "[" + TimeFormat.formatDelta(v.seekChange) + "]"
                                    )
                                    consumed = true
                                }
                            }
                        }
                    }
                }
                return consumed
            }
            2 -> {
                var consumed = false
                if (firstEvent != null) {
                    val v = this.target as PlayerGestureController
                    if (!v.isEdgeTouch(firstEvent) && v.preferences.useSwipeControls) {
                        val activity = v.activity
                        // Type 2 needs a mostly vertical scroll, with |distanceY/distanceX| at
                        // least 2. It claims SWIPE only when no gesture holds the state, so a seek
                        // already under way keeps it.
                        if (!activity.isLocked && !(abs(distanceY / distanceX) < 2.0f)) {
                            if (v.gestureState == null) {
                                v.gestureState = GestureType.SWIPE
                            }
                            if (v.gestureState == GestureType.SWIPE) {
                                val half = v.playerView.getMeasuredWidth() / 2
                                // distanceY is positive when the finger moves up, so upward swipes
                                // raise the level, and a move of 66% of the view height changes it
                                // by the full maximum. For example, height 1000 and distanceY 66
                                // give a ratio of 0.1, which is 1.5 steps on a maximum volume of
                                // 15.
                                val ratio = distanceY / (v.playerView.getMeasuredHeight() * 0.66f)
                                // right half controls the volume, left half the brightness
                                if (firstEvent.getX().toInt() > half) {
                                    val volume = v.volumeManager
                                    val change = ratio * volume.getMaxVolume()
                                    volume.setVolume(
                                        volume.currentVolume + change,
                                        v.preferences.showSystemVolumePanel
                                    )
                                    activity.showVolumeGesture()
                                } else {
                                    val brightness = v.brightnessManager
                                    val change = ratio * brightness.maxBrightness
                                    brightness.setBrightness(brightness.currentBrightness + change)
                                    // Any pending hide job is cancelled before the brightness
                                    // panel is shown. The bar works in hundredths of the
                                    // brightness scale, so 0.5 of 1.0 becomes 50 of 100.
                                    activity.gestureHideJob?.cancel(null)
                                    val binding = activity.binding
                                    binding.brightnessGestureLayout.show()
                                    val bar = binding.brightnessProgressBar
                                    bar.setMax((activity.brightnessManager.maxBrightness * 100).toInt())
                                    bar.setProgress((activity.brightnessManager.currentBrightness * 100).toInt())
                                    binding.brightnessProgressText.setText(
                                        activity.brightnessManager.getBrightnessPercentage().toString()
                                    )
                                }
                                consumed = true
                            }
                        }
                    }
                }
                return consumed
            }
            else -> return super.onScroll(firstEvent, currentEvent, distanceX, distanceY)
        }
    }

}

/**
 * Seeks back to [positionMs]. With [shouldFastSeek] an ExoPlayer lands on the previous sync frame,
 * which is faster than an exact seek; other players seek exactly.
 */
private fun Player.seekTo(positionMs: Long, shouldFastSeek: Boolean) {
    (this as? ExoPlayer)?.setSeekParameters(if (shouldFastSeek) SeekParameters.PREVIOUS_SYNC else SeekParameters.DEFAULT)
    // The one-argument call resolves to Player's own seekTo, not back into this extension.
    seekTo(positionMs)
}

/**
 * Seeks forward to [positionMs], which callers cap at the duration. With [shouldFastSeek] an
 * ExoPlayer lands on the next sync frame; other players seek exactly.
 */
private fun Player.seekToCapped(positionMs: Long, shouldFastSeek: Boolean) {
    (this as? ExoPlayer)?.setSeekParameters(if (shouldFastSeek) SeekParameters.NEXT_SYNC else SeekParameters.DEFAULT)
    // The seek parameters set above stay on the ExoPlayer and also apply to later seeks until they
    // are set again.
    seekTo(positionMs)
}
