/*
 * Only when the media item is flagged as a favorite, it passes key and value, together with the
 * activity and its favoritesDao, to MediaUtils.renameFavorite. Non-favorite items cause no call.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class FavoriteUpdater(
    private val mediaItem: MediaItem,
    private val activity: MediaViewPagerActivity,
    private val key: String,
    private val value: String
) {
    operator fun invoke() {
        if (mediaItem.isFavorite) {
            MediaUtils.renameFavorite(
                activity,
                activity.favoritesDao,
                key,
                value
            )
        }
    }
}
