/*
 * Shows the add-to-favorite custom toast on the media view activity.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

suspend fun MediaViewFromIntentActivity.showAddFavoriteToast() {
    MediaUtils.showCustomToast(this, getString(R.string.add_to_favorite))
}
