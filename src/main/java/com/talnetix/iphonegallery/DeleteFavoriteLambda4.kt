package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

class DeleteFavoriteLambda4(
    private val owner: PhotoGalleryFragment,
    private val latestItem: MediaItem
) {
    /**
     * The favorite is matched only by its path, not by any other item field.
     */
    suspend operator fun invoke() {
        // Remove the item's path from the favorites table
        owner.favoritesDao.deleteFavoritePath(latestItem.path)
    }
}
