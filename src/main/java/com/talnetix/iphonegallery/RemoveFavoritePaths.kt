/*
 * Deletes the favourite entry by path for each given item flagged as favourite; unflagged items
 * are skipped and an empty list does nothing.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.model.MediaItem

class RemoveFavoritePaths(
    private val owner: PhotoGalleryFragment,
    private val items: List<MediaItem>
) {
    suspend operator fun invoke() {
        items.forEach {
            if (it.isFavorite) {
                val favoritesDao: FavoritesDao = owner.favoritesDao
                favoritesDao.deleteFavoritePath(it.path)
            }
        }
    }
}
