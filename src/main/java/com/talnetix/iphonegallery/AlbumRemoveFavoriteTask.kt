/*
 * Deletes one item's favorite record by path through the activity's favorites DAO, on the caller's
 * dispatcher.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

class AlbumRemoveFavoriteTask(
    private val activity: AlbumMediaItemActivity,
    private val item: MediaItem
) {
    suspend fun run() {
        activity.favoritesDao.deleteFavoritePath(item.path)
    }
}
