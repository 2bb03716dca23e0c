/*
 * Replaces the activity's favourite paths with the valid paths read from its favourites DAO.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class LoadFavoritesWork(
    private val activity: MediaViewPagerActivity,
) {
    suspend operator fun invoke() {
        activity.favoritePaths = activity.favoritesDao.getValidFavoritePaths() as ArrayList<String>
    }
}
