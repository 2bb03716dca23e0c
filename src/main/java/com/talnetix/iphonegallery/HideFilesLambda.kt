/*
 * Removes the selected paths from favorites on the IO dispatcher, then returns to the caller's
 * context to close the progress dialog, refresh media, show a toast and leave hidden and selection
 * modes. When opened from the media pager, it also signals the main handler and finishes.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import kotlinx.coroutines.withContext

suspend fun hideFiles(activity: SecureFolderActivity) {
    // The UI steps below run only after the DAO removal has returned.
    withContext(DispatcherKeys.IO) {
        SecureFolderActivity.removeFavoritePaths(activity, activity.favoritesDao, activity.selectedItems)
    }
    // Dismiss the progress dialog (if shown)
    AppDialogs.progressDialog?.let {
        if (it.isShowing) it.dismiss()
    }

    activity.refreshMedia()
    activity.getString(R.string.file_hide_successfully).let {
        MediaUtils.showCustomToast(activity, it)
    }
    activity.isHiddenMode = false

    with(activity) {
        with(selectedItems) {
            clear()
        }
        with(activity) {
            // Toggles only while selection mode is on, because toggling otherwise would turn it
            // on.
            if (isSelectionMode) {
                toggleSelectionMode()
            }
        }
    }

    with(activity) {
        with(contentLazy) {
            if (value == "mediaPagerActivity") {
                // The message goes out before finish, while the activity is still alive.
                SecureFolderActivity.mainHandler.sendEmptyMessage(6565)
                finish()
            }
        }
    }
}
