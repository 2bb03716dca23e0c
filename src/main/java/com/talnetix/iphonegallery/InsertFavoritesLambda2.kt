package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

internal class InsertFavoritesLambda2(
    private val activity: AlbumMediaItemActivity,
    private val unfavoritedItems: List<MediaItem?>
) {
    suspend fun invoke() {
        // Each item becomes a Favorite row; a null in the list throws.
        activity.favoritesDao.insertAll(unfavoritedItems.map { MediaUtils.toFavorite(it!!) })
    }
}
