package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class RefreshPageLambda(private val activity: MediaViewPagerActivity) {

    fun execute() {
        val previousPosition = activity.currentPosition
        val items = MediaViewPagerActivity.mediaItems
        // The list may now be shorter than before, so the old position is clamped to its current
        // size.
        val safePosition = MediaViewPagerActivity.clampPosition(activity, previousPosition, items.size)
        MediaViewPagerActivity.showPage(activity, MediaViewPagerActivity.mediaItems, safePosition)
    }
}
