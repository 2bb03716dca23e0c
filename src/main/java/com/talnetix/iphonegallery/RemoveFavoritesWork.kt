/*
 * Suspending task that deletes each given item's path from the activity's favorites store,
 * skipping items not flagged as favorite; deletions run one at a time in list order.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

class RemoveFavoritesWork(
    private val activity: AlbumMediaItemActivity,
    private val items: List<MediaItem>
) : suspend () -> Unit {

    override suspend fun invoke() {
        for (item in items) {
            if (item.isFavorite) {
                activity.favoritesDao.deleteFavoritePath(item.path)
            }
        }
    }
}
