package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

/**
 * Dismisses the progress dialog and refreshes [activity] once its files have been hidden.
 */
fun hideFilesCompletion2(activity: SecureFolderActivity) {
    AppDialogs.progressDialog?.takeIf { it.isShowing }?.dismiss()
    AppDialogs.progressDialog?.takeIf { it.isShowing }?.dismiss()
    // Hidden media is reloaded before the toast, and selection mode is toggled before the selected
    // items are cleared.
    SecureFolderActivity.mainHandler.run {
        activity.refreshMedia()
        activity.loadHiddenMedia()
        MediaUtils.showCustomToast(activity, activity.getString(R.string.file_hide_successfully))
        activity.toggleSelectionMode()
        activity.selectedItems.clear()
    }
}
