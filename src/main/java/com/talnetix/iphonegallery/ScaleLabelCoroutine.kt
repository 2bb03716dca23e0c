/*
 * Shows the info overlay with the label for the chosen fit mode for one second, then hides it.
 */
package com.talnetix.iphonegallery

import android.view.View
import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import kotlinx.coroutines.delay

class ScaleLabelCoroutine(private val activity: PlayerActivity, private val mode: WallpaperFitMode) {
    suspend fun invoke() {
        activity.binding.infoLayout.visibility = View.VISIBLE


        // The when has no else branch, so a new WallpaperFitMode needs a label here before the
        // code compiles.
        val modeText = when (mode) {
            WallpaperFitMode.BEST_FIT -> R.string.best_fit
            WallpaperFitMode.STRETCH -> R.string.stretch
            WallpaperFitMode.CROP -> R.string.crop
            WallpaperFitMode.HUNDRED_PERCENT -> R.string.hundred_percent
        }

        activity.binding.infoText.setText(activity.getString(modeText))

        delay(1000)

        activity.binding.infoLayout.visibility = View.GONE
    }
}
