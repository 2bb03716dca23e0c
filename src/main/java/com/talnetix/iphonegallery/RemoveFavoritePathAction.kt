/*
 * Removes the current item's path from the favorites table if that item is a favorite.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

internal suspend fun MediaViewPagerActivity.removeFavoritePathAction() {
    currentItem?.let { item ->
        if (item.isFavorite) {
            this.favoritesDao.deleteFavoritePath(item.path)
        }
    }
}
