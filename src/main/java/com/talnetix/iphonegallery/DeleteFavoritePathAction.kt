package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

/**
 * After the single-item viewer deleted its file: the favourites row of [path], if any, is
 * removed.
 */
class DeleteFavoritePathAction(
    private val activity: MediaViewFromIntentActivity,
    private val path: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.favoritesDao.deleteFavoritePath(path)
    }
}
