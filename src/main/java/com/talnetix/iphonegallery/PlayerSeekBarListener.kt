/*
 * Seek bar listener that sets screen brightness in mode 0, or volume in any other mode, and writes
 * the resulting percentage into percentView. Only changes made by the user are applied. Progress
 * set from code is ignored, and starting or stopping a drag does nothing.
 */
package com.talnetix.iphonegallery

import android.widget.SeekBar
import android.widget.TextView
import com.talnetix.iphonegallery.ui.activity.PlayerActivity

class PlayerSeekBarListener(
    private val activity: PlayerActivity,
    private val percentView: TextView,
    private val mode: Int,
) : SeekBar.OnSeekBarChangeListener {

    override fun onProgressChanged(seekBar: SeekBar, i: Int, fromUser: Boolean) {
        when (mode) {
            0 -> {
                if (fromUser) {
                    // Progress is divided by 100, so position 40 asks for brightness 0.4. The text
                    // then shows the percentage the manager reports back.
                    activity.brightnessManager.setBrightness(i.toFloat() / 100f)
                    percentView.text = "${activity.brightnessManager.getBrightnessPercentage()}%"
                }
            }
            else -> {
                if (fromUser) {
                    activity.volumeManager.setVolume(i.toFloat(), false)
                    // The percent comes from the manager's current volume rather than from i. For
                    // example, current 7 of max 15 gives 46.67, which is truncated to 46.
                    val percent = (activity.volumeManager.currentVolume.toFloat() /
                            activity.volumeManager.getMaxVolume().toFloat() * 100).toInt()
                    percentView.text = "$percent%"
                }
            }
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        when (mode) {
            0 -> { /* brightness */ }
            else -> { /* volume */ }
        }
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        when (mode) {
            0 -> { /* brightness */ }
            else -> { /* volume */ }
        }
    }
}
