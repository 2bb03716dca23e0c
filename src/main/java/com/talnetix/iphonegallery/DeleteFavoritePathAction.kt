package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

/**
 * Deletes the given path, not filePath, and still only when isFavorite.
 */
suspend fun MediaViewFromIntentActivity.removeFavoritePath(path: String) {
    if (isFavorite) {
        favoritesDao.deleteFavoritePath(path)
    }
}
