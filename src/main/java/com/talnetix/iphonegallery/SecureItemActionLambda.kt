/*
 * Handles an item action in the secure folder item screen for a given position. Mode 0 either
 * toggles selection or opens the detail screen for that folder and position. Any other mode
 * switches the screen into selection mode, selects the item and swaps the main toolbar for the
 * selection toolbar.
 */
package com.talnetix.iphonegallery

import android.content.Intent
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity

class SecureItemActionLambda(private val activity: SecureFolderItemActivity, private val mode: Int) :
    Function2<MediaItem, Int, kotlin.Unit> {

    override fun invoke(mediaItem: MediaItem, position: Int) {
        when (mode) {
            0 -> {
                // While selecting, a click toggles the item instead of opening it
                if (activity.isSelectionMode) {
                    activity.toggleSelection(position)
                } else {
                    activity.startActivity(
                        Intent(activity, SecureFolderDetailActivity::class.java)
                            .putExtra("folderPath", activity.folderPath)
                            .putExtra("selectedMediaItemPosition", position)
                    )
                }
            }

            else -> {
                // The flag is set before the full rebind below, so rows are redrawn with selection
                // mode already on.
                activity.isSelectionMode = true
                activity.hiddenItemAdapter.notifyDataSetChanged()
                activity.toggleSelection(position)
                ViewUtils2.hide(activity.binding.clMainToolbar)
                ViewUtils2.show(activity.binding.clSelectionToolbar)
            }
        }
    }
}
