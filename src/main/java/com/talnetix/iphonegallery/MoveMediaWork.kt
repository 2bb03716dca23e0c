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
     * Moves the item into the activity's destination folder, then rebuilds the pager and title
     * around the new path.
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
            activity.destinationFolderPath,
            "/",
            mediaItem.name
        )

        // The file itself is moved in the background
        val moveAction = MoveFileWork(mediaItem, activity, destinationPath, currentPath)
        // This launch is not awaited, so the UI steps below run without waiting for the move to
        // finish.
        CoroutineScope(Dispatchers.IO).launch { moveAction() }

        activity.onFileMoved()
        val newPhotoPaths = activity.buildPhotoPaths(destinationPath)
        activity.setUpPager(activity.viewPager, newPhotoPaths)

        val fileName = WindowHelper.getFileName(destinationPath)
        val fileNameTextView = activity.fileNameTextView
        if (fileNameTextView != null) {
            fileNameTextView.text = fileName
        }

        activity.refreshCurrentItem()

        // Shown once the UI has been rebuilt, before the background move reports any result.
        val messageIntent = activity.getString(R.string.file_moved_successfully)
        MediaUtils.showCustomToast(activity, messageIntent)
    }
}
