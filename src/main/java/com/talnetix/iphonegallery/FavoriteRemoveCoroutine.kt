/*
 * Removes the media item's path from favorites through the video fragment's DAO, which must be
 * non-null.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.model.MediaItem

suspend fun FavoriteRemoveCoroutine(videoFragment: VideoFragment, mediaItem: MediaItem) {
    val dao: FavoritesDao = videoFragment.favoritesDao!!
    dao.deleteFavoritePath(mediaItem.path)
}
