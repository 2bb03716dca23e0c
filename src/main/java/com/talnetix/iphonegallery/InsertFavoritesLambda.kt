/*
 * Casts each item to MediaItem, converts it to a favorite and inserts all of them through
 * favoritesDao.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

class InsertFavoritesLambda(
    private val viewModel: PhotoGalleryFragment,
    private val mediaItems: List<Any?>
) {
    suspend operator fun invoke() {
        viewModel.favoritesDao.insertAll(mediaItems.map { MediaUtils.toFavorite(it as MediaItem) })
    }
}
