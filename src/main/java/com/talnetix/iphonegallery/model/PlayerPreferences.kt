package com.talnetix.iphonegallery.model

import com.talnetix.iphonegallery.ControlMode
import com.talnetix.iphonegallery.FastSeekMode
import com.talnetix.iphonegallery.PlayerScreenOrientation
import com.talnetix.iphonegallery.WallpaperFitMode
import kotlinx.serialization.Serializable

/**
 * The video player's settings, kept as one immutable value in the player_preferences DataStore
 * and changed by copying. A new install starts from the defaults below. seekIncrement is in
 * seconds and minDurationForFastSeek in milliseconds. playerBrightness is a window brightness from 0
 * to 1, or -1 for the system's own.
 */
// The plugin of this Kotlin (1.9) builds against the 1.7 runtime, whose allowComments setting the store copies.
@Suppress("REQUIRED_KOTLIN_TOO_HIGH", "PROVIDED_RUNTIME_TOO_LOW")
@Serializable
data class PlayerPreferences(
    val playbackSpeed: Float = 1.0f,
    val mode: WallpaperFitMode = WallpaperFitMode.BEST_FIT,
    val fastSeek: FastSeekMode = FastSeekMode.AUTO,
    val minDurationForFastSeek: Long = 120_000L,
    val seekIncrement: Int = 10,
    val useSeekControls: Boolean = true,
    val useSwipeControls: Boolean = true,
    val useZoomControls: Boolean = true,
    val useLongPressControls: Boolean = false,
    val longPressControlsSpeed: Float = 2.0f,
    val showSystemVolumePanel: Boolean = true,
    val playerScreenOrientation: PlayerScreenOrientation = PlayerScreenOrientation.VIDEO_ORIENTATION,
    val autoplay: Boolean = true,
    val doubleTapGesture: ControlMode = ControlMode.FAST_FORWARD_AND_REWIND,
    val rememberPlayerBrightness: Boolean = false,
    val playerBrightness: Float = -1.0f
)
