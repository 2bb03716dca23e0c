/*
 * Removes favorite records for the activity's selected items. Back on the caller's context, it
 * dismisses the progress dialog, clears the selection UI and shows a moved-successfully toast.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumMoveFilesTask(
    private val activity: AlbumMediaItemActivity
) {
    suspend fun run() {
        // Favorites are removed on the IO dispatcher, and run waits for it to finish.
        withContext(Dispatchers.IO) {
            activity.selectedItems.forEach {
                // Non-favorite items are skipped, so the DAO is called once per selected favorite.
                if (it.isFavorite) {
                    activity.favoritesDao.deleteFavoritePath(it.path)
                }
            }
        }

        // The shared dialog may be null or already hidden, so both cases are checked before
        // dismissing.
        if (AppDialogs.progressDialog != null) {
            if (AppDialogs.progressDialog!!.isShowing) {
                AppDialogs.progressDialog!!.dismiss()
            }
        }

        activity.toggleViewActions()
        activity.clearSelection()
        MediaUtils.showCustomToast(
            activity,
            activity.getString(R.string.file_moved_successfully)
        )
    }
}
