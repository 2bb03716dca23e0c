/*
 * Holds a float volume on the music stream scale. Up to the stream maximum it is applied as the
 * stream volume, and above it as loudness enhancer gain. The starting value is read once from the
 * stream at construction.
 */
package com.talnetix.iphonegallery

import android.media.AudioManager
import android.media.audiofx.LoudnessEnhancer

/**
 * Controls the music stream volume; above the stream maximum the extra range
 * is applied through the [LoudnessEnhancer], if one is set.
 */
class VolumeController(val audioManager: AudioManager) {
    var currentVolume: Float = 0f
    var loudnessEnhancer: LoudnessEnhancer? = null

    init {
        currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC).toFloat()
    }

    fun getMaxVolume(): Int {
        return audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
    }

    fun setVolume(v: Float, overlay: Boolean) {
        val maxVolume = getMaxVolume()
        // An enhancer doubles the allowed range: with a maximum of 15, values up to 30 are kept.
        val cap = maxVolume * if (loudnessEnhancer != null) 2 else 1
        currentVolume = v.coerceIn(0f, cap.toFloat())
        // Within the stream range the enhancer is turned off and the stream volume is set to the
        // truncated value. The system volume UI shows only when overlay is true and a wired
        // headset is on.
        if (currentVolume <= maxVolume) {
            loudnessEnhancer?.run {
                try {
                    setEnabled(false)
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
            audioManager.setStreamVolume(
                AudioManager.STREAM_MUSIC, currentVolume.toInt(),
                if (overlay && audioManager.isWiredHeadsetOn) AudioManager.FLAG_SHOW_UI else 0
            )
        } else {
            loudnessEnhancer?.run {
                try {
                    if (!enabled) setEnabled(true)
                    // With a maximum of 15, 2000 / 15 is the integer 133, so a volume of 20 gives
                    // (20 - 15) * 133 = 665 mB of gain.
                    setTargetGain(((currentVolume - getMaxVolume()) * (2000 / getMaxVolume())).toInt())
                } catch (e: IllegalStateException) {
                    e.printStackTrace()
                }
            }
        }
    }
}
