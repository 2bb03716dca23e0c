package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

/**
 * The favorite record is renamed only when the current item is marked favorite.
 */
internal suspend fun MediaViewPagerActivity.favoriteSyncAction2(oldPath: String, newPath: String) {
    currentItem?.let { item ->
        if (item.isFavorite) {
            MediaUtils.renameFavorite(this, this.favoritesDao, oldPath, newPath)
        }
    }
}
