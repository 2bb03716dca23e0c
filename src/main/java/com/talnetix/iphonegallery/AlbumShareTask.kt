/*
 * Shares the paths of the activity's selected items through GalleryUtils.shareFiles. When nothing
 * is selected, it instead shows a toast asking the user to select at least one item.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

class AlbumShareTask(
    private val activity: AlbumMediaItemActivity
) {
    suspend fun run() {
        if (activity.selectedItems.isNotEmpty()) {
            val selectedPaths = activity.selectedItems.map { it.path }
            GalleryUtils.shareFiles(ArrayList(selectedPaths), activity)
        } else {
            MediaUtils.showCustomToast(
                activity,
                activity.getString(R.string.please_select_atleast_one_item_to_share)
            )
        }
    }
}
