package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SecureFolderActivity.hideFilesCoroutine(){

    // The favorites update finishes on a background thread before the dialog is dismissed and the
    // media is refreshed.
    withContext(Dispatchers.IO){
        SecureFolderActivity.removeFavoritePaths(this@hideFilesCoroutine, favoritesDao, selectedItems)
    }

    // Close the dialog if it is still showing
    AppDialogs.progressDialog?.takeIf { it.isShowing }?.dismiss()

    // Refresh and show the success message
    SecureFolderActivity.mainHandler
    refreshMedia()
    MediaUtils.showCustomToast(this, this.getString(R.string.file_hide_successfully))

    // Reset UI state
    isHiddenMode = false
    selectedItems.clear()

    if(contentLazy.value  == "mediaPagerActivity"){
        // When opened from the media pager, message 6565 is posted before this screen finishes.
        SecureFolderActivity.mainHandler.sendEmptyMessage(6565)
        finish()
    }

}
