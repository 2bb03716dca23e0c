/*
 * Hands the activity, its favorites DAO and its selected items to
 * SecureFolderActivity.removeFavoritePaths in one suspending call, reading all three when load
 * runs.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

internal class FavoritesLoader(private val activity: SecureFolderActivity) {
    suspend fun load() {
        val activity = this.activity
        val dao = this.activity.favoritesDao
        val selectedList = this.activity.selectedItems
        SecureFolderActivity.removeFavoritePaths(activity, dao, selectedList)
    }
}
