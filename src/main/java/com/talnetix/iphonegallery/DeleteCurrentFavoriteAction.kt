/*
 * Removes the current filePath from favorites, only while isFavorite is set.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

suspend fun MediaViewFromIntentActivity.deleteCurrentFavorite() {
    if (isFavorite) {
        favoritesDao.deleteFavoritePath(filePath)
    }
}
