/*
 * Shows the app's custom toast with the add-to-favorite string resource.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

internal suspend fun MediaViewPagerActivity.showAddFavoriteToast() {
    MediaUtils.showCustomToast(this, getString(R.string.add_to_favorite))
}
