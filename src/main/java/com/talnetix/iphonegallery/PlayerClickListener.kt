/*
 * Handles clicks on the player's controls by acting on a PlayerActivity, with the behaviour chosen
 * by an integer action code fixed at construction. Codes 0 to 10 toggle mute, open the brightness
 * or volume dialog, cycle the video fit mode, hide the controls, flip orientation, copy the file,
 * go back, step through the playlist or open the options menu, and any other code shows the
 * controls. The listener keeps no state of its own: it reads and writes the activity's flags,
 * dialogs, managers and playback state. Both dialogs send slider changes to PlayerSeekBarListener.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.widget.SeekBar
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import com.talnetix.iphonegallery.ViewHelper.setWindowBackground
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import kotlinx.coroutines.launch

/**
 * One instance is made per control, and its code must match a branch in onClick, since an unknown
 * code falls through to showing the controls.
 */
class PlayerClickListener(
    private val activity: PlayerActivity,
    private val action: Int
) : View.OnClickListener {
    
    override fun onClick(v: View) {
        val act = activity
        when (action) {
            0 -> {
                // Mute is applied by forcing the player volume to 0 or 1, not by restoring an
                // earlier level, and the button background follows the flag.
                act.isMuted = !act.isMuted
                act.player.volume = if (act.isMuted) 0f else 1f
                val colorRes = if (act.isMuted) R.drawable.overlay_player_background_active else R.drawable.overlay_player_background
                act.btnMute.setBackgroundResource(colorRes)
            }
            1 -> {
                // The new dialog replaces any earlier one held by the activity.
                act.brightnessDialog = Dialog(act, R.style.AppCompatAlertDialogStyleBig).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    // -1 is MATCH_PARENT, so the dialog window fills the screen in both
                    // directions.
                    window?.setLayout(-1,-1)
                    window?.let { setWindowBackground(0, it) }
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                }
                val dv = LayoutInflater.from(act).inflate(R.layout.dialog_brightness,null,false)
                val tvTitle = dv.findViewById<TextView>(R.id.tvTitleText)
                val tvPercentage = dv.findViewById<TextView>(R.id.tvPercentage)
                // A 0..100 range treats getBrightnessPercentage() as a percentage, matching the "%" label.
                val seek = dv.findViewById<SeekBar>(R.id.seekBar).apply { max = 100; progress = act.brightnessManager.getBrightnessPercentage() }
                tvTitle.setText(R.string.brightness)
                tvPercentage.text = act.brightnessManager.getBrightnessPercentage().toString() + "%"
                // The third argument is 0 here and 1 in the volume dialog, so one listener class
                // serves both sliders.
                seek.setOnSeekBarChangeListener(PlayerSeekBarListener(act, tvPercentage, 0))
                act.brightnessDialog?.setContentView(dv)
                // Showing is skipped while the activity is finishing or destroyed, because a
                // dialog cannot be attached to a window that is going away.
                if(!act.isFinishing && !act.isDestroyed) act.brightnessDialog?.show()
            }
            2 -> {
                act.volumeDialog = Dialog(act, R.style.AppCompatAlertDialogStyleBig).apply {
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    window?.setLayout(-1,-1)
                    window?.let { setWindowBackground(0, it) }
                    setCancelable(true)
                    setCanceledOnTouchOutside(true)
                }
                val dv = LayoutInflater.from(act).inflate(R.layout.dialog_volume, null, false)
                val tvTitle = dv.findViewById<TextView>(R.id.tvTitleText)
                val tvPercentage = dv.findViewById<TextView>(R.id.tvPercentage)
                val seek = dv.findViewById<SeekBar>(R.id.seekBar).apply { 
                    // With a loudness enhancer the range doubles, so the upper half lies above the
                    // stream maximum. For a maximum of 15 the bar runs 0..30.
                    max = act.volumeManager.getMaxVolume() * if(act.volumeManager.loudnessEnhancer != null) 2 else 1
                    progress = act.volumeManager.currentVolume.toInt()
                }
                tvTitle.setText(R.string.volume)
                // The label divides by the stream maximum, not by the bar's max, so it can pass
                // 100%. For example, a volume of 20 against a maximum of 15 shows 133%.
                tvPercentage.text = "${((act.volumeManager.currentVolume / act.volumeManager.getMaxVolume()) * 100).toInt()}%"
                seek.setOnSeekBarChangeListener(PlayerSeekBarListener(act, tvPercentage, 1))
                act.volumeDialog?.setContentView(dv)
                if(!act.isFinishing && !act.isDestroyed) act.volumeDialog?.show()
            }
            3 -> {
                 val current = act.settings().mode
                 val values = WallpaperFitMode.values()
                 // The modulo wraps the last mode back to the first. With three modes, ordinal 2
                 // gives (2 + 1) % 3 = 0.
                 val next = values[(current.ordinal + 1) % values.size]
                 act.setVideoZoom(next, true)
            }
            4 -> {
                act.setControlsVisible(false)
            }
            5 -> {
                act.resetHideTimer(act.hideTimer)
                // The orientation alternates between forced landscape and UNSPECIFIED, which
                // leaves the choice to the system.
                if(act.isLandscape){
                    act.isLandscape = false
                    act.requestedOrientation = SCREEN_ORIENTATION_UNSPECIFIED
                }
                else {
                    act.isLandscape = true
                    act.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
                }
            }
            6 -> {
                // The copy runs in the activity's lifecycleScope, so it does not block the click
                // and is cancelled if the activity is destroyed.
                act.lifecycleScope.launch {
                    act.copyFileToUri()
                }
            }
            7 -> {
                act.resetHideTimer(act.hideTimer)
                act.onBackPressed()
            }
            8 -> {
                act.resetHideTimer(act.hideTimer)
                // The index must be above 0 so that currentIndex() - 1 refers to an existing item.
                if (act.playlistManager.currentIndex() > 0) {
                    // The steps run in order: reload the current item, reset the playback state,
                    // then play the previous item.
                    act.playlistManager.currentUri?.let{uri->
                        act.loadVideo(uri)
                    }
                    
                    // Reset playback state for new video
                    val playbackState = act.playbackState()
                    // The speed returns to 1.0 and the saved position, index and selection are
                    // cleared, so none of them carry over to the new video.
                    playbackState.apply {
                        playbackSpeed = 1.0f
                        savedPosition = null
                        savedIndex = null
                        selectedItems.clear()
                    }
                    
                    // At index 3 this picks item 2.
                    val prevUri = act.playlistManager.items.getOrNull(act.playlistManager.currentIndex() - 1)!!
                    act.playUri(prevUri)
                } else {
                    MediaUtils.showToastSafely(act, act.getString(R.string.no_prev_video), 0)
                }
            }
            9 -> {
                act.showOptionsMenu()
            }
            10 -> {
                act.resetHideTimer(act.hideTimer)
                // hasNext() guards the currentIndex() + 1 lookup below.
                if (act.playlistManager.hasNext()) {
                    act.playlistManager.currentUri?.let{uri->
                        act.loadVideo(uri)
                    }
                    
                    // Reset playback state for new video
                    val playbackState = act.playbackState()
                    playbackState.apply {
                        playbackSpeed = 1.0f
                        savedPosition = null
                        savedIndex = null
                        selectedItems.clear()
                    }
                    
                    // At index 3 this picks item 4.
                    val nextUri = act.playlistManager.items.getOrNull(act.playlistManager.currentIndex() + 1)!!
                    act.playUri(nextUri)
                } else {
                    MediaUtils.showToastSafely(act, act.getString(R.string.no_next_video), 0)
                }
            }
            else -> act.setControlsVisible(true)
        }
    }
}
