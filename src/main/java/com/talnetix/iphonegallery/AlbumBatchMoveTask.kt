package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlbumBatchMoveTask(
    private val activity: AlbumMediaItemActivity,
    private val items: List<MediaItem>
) {
    suspend fun run() {
        // The move runs on the IO dispatcher. Run waits for it, so the toast below shows only
        // after it finishes.
        withContext(Dispatchers.IO) {
            RemoveFavoritesWork(activity, items)()
        }

        // Dismiss only if the shared dialog exists and is still showing.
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
