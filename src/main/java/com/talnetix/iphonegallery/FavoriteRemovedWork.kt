package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

/**
 * Run on the main context once the opened file has been removed from the favorites: tells the
 * user.
 */
class FavoriteRemovedWork(private val activity: MediaViewFromIntentActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        MediaUtils.showCustomToast(activity, activity.getString(R.string.remove_from_favorite))
    }
}
