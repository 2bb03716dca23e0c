package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

internal class InsertFavoritesLambda2(
    private val activity: AlbumMediaItemActivity,
    private val unfavoritedItems: List<MediaItem?>
) {
    suspend fun invoke() {
        // The list may hold nulls; it is passed to insertAll unchanged.
        activity.favoritesDao.insertAll(unfavoritedItems)
    }
}
