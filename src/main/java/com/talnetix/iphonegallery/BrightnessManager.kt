package com.talnetix.iphonegallery

import android.app.Activity
import android.provider.Settings
import kotlin.math.roundToInt

/**
 * The player's screen brightness, a level from 0 to [maxBrightness]. It is set on the activity's
 * window only, so the system brightness comes back when the player closes. It starts from the
 * window's own level, or from the system setting while the window follows the system.
 */
class BrightnessManager(private val activity: Activity) {
    val maxBrightness: Float = 1.0f

    var currentBrightness: Float = activity.window.attributes.screenBrightness.let { level ->
        // A negative window level means "use the system setting", which runs from 0 to 255.
        if (level >= 0f) level
        else Settings.System.getInt(activity.contentResolver, Settings.System.SCREEN_BRIGHTNESS, 128) / 255f
    }

    /**
     * Clamps [brightness] to 0..[maxBrightness] and applies it to the window.
     */
    fun setBrightness(brightness: Float) {
        currentBrightness = brightness.coerceIn(0f, maxBrightness)
        val attributes = activity.window.attributes
        attributes.screenBrightness = currentBrightness
        activity.window.attributes = attributes
    }

    /**
     * The current level as a whole percent of [maxBrightness], e.g. 0.456 gives 46.
     */
    fun getBrightnessPercentage(): Int = (currentBrightness / maxBrightness * 100).roundToInt()
}
