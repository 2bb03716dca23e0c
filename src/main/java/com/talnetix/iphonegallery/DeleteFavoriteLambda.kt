/*
 * Suspends while the activity's favorites DAO deletes the favorite entry keyed by this media
 * item's path.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

internal class DeleteFavoriteLambda(
    private val activity: AlbumMediaItemActivity,
    private val item: MediaItem
) {
    suspend fun invoke() {
        activity.favoritesDao.deleteFavoritePath(item.path)
    }
}
