/*
 * Replaces favoritePaths with the DAO's valid favorite paths, cast to ArrayList.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

suspend fun MediaViewFromIntentActivity.loadFavoritePaths() {
    favoritePaths = favoritesDao.getValidFavoritePaths() as ArrayList<String>
}
