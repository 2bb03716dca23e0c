/*
 * Removes a given path from favorites and wraps that call as a launchable suspend lambda; the gate
 * is the current item's isFavorite flag, not whether that path is a favorite.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

suspend fun MediaViewFromIntentActivity.removeFavoritePath(path: String) {
    if (isFavorite) {
        favoritesDao.deleteFavoritePath(path)
    }
}

/** [removeFavoritePath] for [activity] and [path] as a launch body. */
class DeleteFavoritePathAction(
    private val activity: MediaViewFromIntentActivity,
    private val path: String
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.removeFavoritePath(path)
    }
}
