/*
 * Routes a view click to one of four targets chosen by kind: a star pick on a RatingDialog, digit
 * entry on a PinView, a playback-speed choice from an AlbumAdapter list, or an ItemSelectListener
 * callback. The target is cast to the type that kind expects, so a mismatched pair throws
 * ClassCastException only when the click happens. For each kind, index is the star position, the
 * digit, the list position or the item index.
 */
package com.talnetix.iphonegallery

import android.view.View
import androidx.media3.ui.PlayerControlView
import com.talnetix.iphonegallery.customView.PinView

class ClickHandler(val target: Any?, val index: Int, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val dlg = target as RatingDialog
                // Star views are numbered from 0 but ratings start at 1, so tapping the third star
                // (index 2) fills three stars and sets the rating to 3.
                dlg.updateStars(dlg.stars, (index + 1).toString())
            }
            1 -> {
                val pinView = target as PinView
                val current = PinView.currentPinOf(pinView)
                // A digit is accepted only while the entered PIN is shorter than pinLength, so
                // taps on a full PIN are ignored.
                if (current.length != pinView.pinLength) {
                    val digit = index
                    pinView.numberString.add(digit)
                    PinView.addDigit(pinView, digit)
                }
            }
            2 -> {
                val adapter = target as AlbumAdapter
                val pos = index
                val selected = adapter.selectedPosition
                val playerView = adapter.source as PlayerControlView
                // Picking the speed that is already selected leaves playback unchanged, but the
                // settings window is dismissed either way.
                if (pos != selected) {
                    val factor = (adapter.albumMap as FloatArray)[pos]
                    // The speed the list offers at pos; Player.setPlaybackSpeed keeps the pitch.
                    playerView.player?.setPlaybackSpeed(factor)
                }
                playerView.settingsWindow.dismiss()
            }
            else -> (target as ItemSelectListener).onItemSelected(index)
        }
    }
}
