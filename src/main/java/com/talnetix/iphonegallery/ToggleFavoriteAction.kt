package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the favorite flag that ToggleFavoriteTask has just flipped on the current item: a
 * favorite is written to the favorites table, a cleared one is deleted by its path. The
 * activity then reloads its favorite paths, which refreshes the bottom bar icon.
 */
class ToggleFavoriteAction(private val activity: MediaViewPagerActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        // With no current item nothing is stored, but the icon is still refreshed.
        val item = activity.currentItem
        if (item != null) {
            withContext(Dispatchers.IO) {
                if (item.isFavorite) {
                    activity.favoritesDao.insert(MediaUtils.toFavorite(item))
                } else {
                    activity.favoritesDao.deleteFavoritePath(item.path)
                }
            }
        }
        activity.loadFavorites()
    }
}
