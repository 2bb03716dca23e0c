package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

/**
 * Same as syncFavorite: filePath is the old path, path the new one, only when isFavorite.
 */
suspend fun MediaViewFromIntentActivity.syncFavoriteWithPath(path: String) {
    if (isFavorite) {
        MediaUtils.renameFavorite(this, favoritesDao, filePath, path)
    }
}
