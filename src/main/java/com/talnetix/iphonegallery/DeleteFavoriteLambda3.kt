/*
 * Removes the current pager item's path from the favorites store if it is a favorite; does nothing
 * when there is no current item.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class DeleteFavoriteLambda3(private val activity: MediaViewPagerActivity) {

    fun execute() {
        val mediaItem = activity.currentItem ?: return
        if (mediaItem.isFavorite) {
            activity.favoritesDao.deleteFavoritePath(mediaItem.path)
        }
    }
}
