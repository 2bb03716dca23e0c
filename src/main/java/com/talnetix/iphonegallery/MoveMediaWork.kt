package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MoveMediaWork(
    private val mediaItem: MediaItem,
    private val activity: MediaViewPagerActivity,
) {
    /**
     * Runs once the item has been moved into the activity's destination folder: its favourite row
     * follows it, then the pager and title are rebuilt around the new path.
     */
    suspend operator fun invoke() {
        val progressDialog = AppDialogs.progressDialog
        // The dialog may be unset or already hidden; dismiss is only called on a showing instance.
        if (progressDialog != null && progressDialog.isShowing) {
            AppDialogs.progressDialog!!.dismiss()
        }

        val mediaItem = mediaItem
        val currentPath = mediaItem.path
        // Joins folder, "/" and name, e.g. "/sdcard/Album" + "/" + "a.jpg" gives
        // "/sdcard/Album/a.jpg".
        val destinationPath = CommonHelpers.concat3(
            activity.targetFolder!!,
            "/",
            mediaItem.name
        )

        // The favourite row follows the file to its new path in the background
        val moveAction = FavoriteUpdater(mediaItem, activity, destinationPath, currentPath)
        // This launch is not awaited, so the UI steps below run without waiting for the favourite
        // update to finish.
        CoroutineScope(Dispatchers.IO).launch { moveAction() }

        activity.clearMediaCache()
        val newPhotoPaths = activity.updateRenamedItem(destinationPath)
        activity.showPager(newPhotoPaths, activity.currentIndex)

        val fileName = WindowHelper.getFileName(destinationPath)
        val fileNameTextView = activity.pageCountText
        if (fileNameTextView != null) {
            fileNameTextView.text = fileName
        }

        activity.updateFavoriteIcon()

        // Shown once the UI has been rebuilt, before the background favourite update has run.
        val messageIntent = activity.getString(R.string.file_moved_successfully)
        MediaUtils.showCustomToast(activity, messageIntent)
    }
}
