/*
 * Passes sourcePath and targetPath to MediaUtils.renameFavorite with the activity's favoritesDao,
 * but only for favorite items; for any other item no call is made.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class UpdateFavoriteLambda(
    private val mediaItem: MediaItem,
    private val activity: MediaViewPagerActivity,
    private val sourcePath: String,
    private val targetPath: String
) {

    fun execute() {
        if (mediaItem.isFavorite) {
            MediaUtils.renameFavorite(
                activity,
                activity.favoritesDao,
                sourcePath,
                targetPath
            )
        }
    }
}
