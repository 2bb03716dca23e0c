/*
 * Handles dialog keys for two owners, chosen by `kind`: the crop activity or a rating dialog.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.content.DialogInterface
import android.view.KeyEvent
import com.canhub.cropper.CropImageActivity

class KeyDismissListener(val target: Any, val kind: Int) : DialogInterface.OnKeyListener {
    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        return when (kind) {
            0 -> {
                val activity = target as CropImageActivity
                // Only Back on key-up cancels and finishes, yet every key is consumed because this
                // branch always returns true.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                    activity.setResult(Activity.RESULT_CANCELED)
                    activity.finish()
                    activity.finish()
                }
                true
            }

            else -> {
                val ratingDialog = target as RatingDialog
                // Back cancels the dialog and resends the current stars. Any other key returns
                // false, so normal dispatch handles it.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    dialog.cancel()
                    ratingDialog.updateStars(ratingDialog.stars, "4")
                    true
                } else false
            }
        }
    }
}
