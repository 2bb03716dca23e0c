/*
 * Snapshots repository items into selectedItems, then requests write access on Android 11 or
 * later, or else saves their paths under selectedId, which must not be null.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

fun SecureFolderActivity.loadSecureFolderWork() {
    selectedItems = viewModel.mediaRepository.items.toMutableList()
    if (AppFlags.isAndroid11OrLater()){
        requestMediaWriteAccess(this,selectedItems)
    } else {
        val listOfPaths = selectedItems.map { it.path }
        viewModel.saveSelectedMedia(
            this,
            listOfPaths, selectedId!!,
            HideMediaCallback(this, 0), HideMediaCallback(this, 1)
        )
    }
}
