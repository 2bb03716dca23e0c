/*
 * Finishes hiding files in the secure folder. It first removes the selected items' paths from
 * favorites on the IO dispatcher. Then, back on the caller's context, it closes the shared
 * progress dialog if it is showing, reloads hidden and visible media, shows a success toast, and
 * resets hidden mode and selection.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.AppDialogs.progressDialog
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class HideFilesCompletion(private val activity: SecureFolderActivity) {
    suspend fun run() {
        withContext(Dispatchers.IO) {
            SecureFolderActivity.removeFavoritePaths(activity, activity.favoritesDao, activity.selectedItems)
        }
        if (progressDialog != null) {
            if (progressDialog!!.isShowing) {
                progressDialog!!.dismiss()
            }
        }
        activity.loadHiddenMedia()
        activity.refreshMedia()
        MediaUtils.showCustomToast(activity, activity.getString(R.string.file_hide_successfully))
        activity.isHiddenMode = false
        // Cleared only after the IO step above, which reads these items.
        activity.selectedItems.clear()
        if (activity.isSelectionMode) {
            activity.toggleSelectionMode()
        }
        // When the activity was opened for the media pager, message 6565 goes to the shared main
        // handler before the activity closes.
        if (activity.contentLazy.value == "mediaPagerActivity") {
            SecureFolderActivity.mainHandler.sendEmptyMessage(6565)
            activity.finish()
        }
    }
}
