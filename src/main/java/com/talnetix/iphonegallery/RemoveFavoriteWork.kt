/*
 * Deletes the favourite row for the given file path through the activity's DAO, but only when the
 * media item is marked favourite.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class RemoveFavoriteWork(
    private val mediaItem: MediaItem,
    private val activity: MediaViewPagerActivity,
    private val filePath: String,
) {
    suspend operator fun invoke() {
        if (mediaItem.isFavorite) {
            activity.favoritesDao.deleteFavoritePath(filePath)
        }
    }
}
