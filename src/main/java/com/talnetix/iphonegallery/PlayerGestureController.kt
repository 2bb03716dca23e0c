/*
 * Routes touches on the player view into gesture detectors and answers questions that the gesture
 * listeners ask while a gesture runs. Construction installs a GestureTouchListener on the player
 * view. Three GestureDetectors use the PlayerGestureListener class with the ints 0, 1 and 2, and a
 * ScaleGestureDetector uses a ZoomGestureListener. Each listener receives this controller, so they
 * read and write its public gesture, timing and seek fields. Preferences are read again from the
 * view model on every access.
 */
package com.talnetix.iphonegallery

import android.content.res.Resources
import android.graphics.Insets
import android.os.Build
import android.util.TypedValue
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.WindowInsets
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import com.talnetix.iphonegallery.model.PlayerPreferences
import com.talnetix.iphonegallery.ui.activity.PlayerActivity

/**
 * Handles gestures on the video view.
 */
class PlayerGestureController(
    val viewModel: PlaybackState,
    val activity: PlayerActivity,
    val volumeManager: VolumeController,
    val brightnessManager: BrightnessManager,
) {
    val playerView: PlayerView get() = activity.binding.playerView
    /**
     * Looked up once at construction, whereas playerView is fetched through the activity binding
     * on each access.
     */
    val contentFrame: AspectRatioFrameLayout = playerView.findViewById(R.id.exo_content_frame)

    val preferences: PlayerPreferences get() = viewModel.preferencesState.value

    var gestureState: GestureType? = null
    var lastGestureTime: Long = 0
    var gestureStartTime: Long = 0

    var isSeeking: Boolean = false
    var seekSpeed: Float? = null

    /** Position when the current seek gesture began, and how far it has moved from there, in ms. */
    var seekStart: Long = 0
    var seekChange: Long = 0

    var gestureMode: Int = 1

    val verticalDetector = GestureDetector(
        playerView.context,
        PlayerGestureListener(this, 1)
    )

    val seekDetector = GestureDetector(
        playerView.context,
        PlayerGestureListener(this, 0)
    )

    val tapDetector = GestureDetector(
        playerView.context,
        PlayerGestureListener(this, 2)
    )

    val scaleDetector = ScaleGestureDetector(
        playerView.context,
        ZoomGestureListener(this)
    )

    init {
        playerView.setOnTouchListener(GestureTouchListener(this, 4))
    }

    /**
     * Returns false when the view has no player. In AUTO mode the media duration must reach
     * minDurationForFastSeek: a duration of 600000 against a minimum of 300000 allows fast seek.
     */
    fun canFastSeek(): Boolean {
        playerView.player?.run {
            val duration = duration
            preferences.fastSeek.also {
                return when(it) {
                    FastSeekMode.AUTO -> duration >= preferences.minDurationForFastSeek
                    FastSeekMode.ENABLE -> true
                    FastSeekMode.DISABLE -> false
                }
            }
        }
        return false
    }

    /**
     * True when the touch falls in the edge areas kept for system gestures, measured against the
     * full display size in pixels. From API 30 these areas come from the window's system-gesture
     * insets, used whether or not they are visible.
     */
    fun isEdgeTouch(event: MotionEvent): Boolean {
        val width = Resources.getSystem().displayMetrics.widthPixels
        val height = Resources.getSystem().displayMetrics.heightPixels

        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val insets: Insets =
                playerView.rootWindowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.systemGestures())
            (event.x < insets.left
                    || event.x > width - insets.right
                    || event.y < insets.top
                    || event.y > height - insets.bottom
                    )
        }
            // Older versions: fixed margins at the top/bottom (48) and the sides (24)
            else (event.y < getDimension(playerView.resources, 48)
                || event.y > height - getDimension(
                playerView.resources,
                48
            )
                || event.x < getDimension(playerView.resources, 24)
                || event.x > width - getDimension(playerView.resources, 24))
    }

    /** [dp] density-independent pixels in pixels for [resources]' display. */
    private fun getDimension(resources: Resources, dp: Int): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics)
}
