package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

/**
 * Passes filePath as the old path and path as the new one, only when isFavorite.
 */
suspend fun MediaViewFromIntentActivity.syncFavorite(path: String) {
    if (isFavorite) {
        MediaUtils.renameFavorite(this, favoritesDao, filePath, path)
    }
}
