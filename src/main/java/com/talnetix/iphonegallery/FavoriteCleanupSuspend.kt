/*
 * Deletes the stored favourite path of each given item flagged as favourite, and leaves the other
 * items untouched.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

class FavoriteCleanupSuspend(
    private val database: VideoFragment,
    private val items: List<MediaItem>
) {
    suspend fun cleanup() {
        items.forEach { item ->
            if (item.isFavorite) {
                database.favoritesDao!!.deleteFavoritePath(item.path)
            }
        }
    }
}
