/*
 * Removes the activity's selected items from its favorites through removeFavoritePaths and the
 * activity's favoritesDao.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class SecureFolderFavoritesCoroutine(
    private val activity: SecureFolderActivity,
) {

    fun run() {
        SecureFolderActivity.removeFavoritePaths(activity, activity.favoritesDao, activity.selectedItems)
    }
}
