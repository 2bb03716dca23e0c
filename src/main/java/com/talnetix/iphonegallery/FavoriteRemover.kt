/*
 * Deletes path from the activity's favorites DAO only when the media item is flagged as a
 * favorite. Otherwise invoking it does nothing.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class FavoriteRemover(
    private val mediaItem: MediaItem,
    private val activity: MediaViewPagerActivity,
    private val path: String
) {
    operator fun invoke() {
        if (mediaItem.isFavorite) {
            activity.favoritesDao.deleteFavoritePath(path)
        }
    }
}
