package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class RefreshPageLambda(private val activity: MediaViewPagerActivity) {

    fun execute() {
        val previousPosition = activity.currentIndex
        val items = MediaViewPagerActivity.mediaItems
        // The list may now be shorter than before, so the old position is clamped to its last
        // index.
        val safePosition = minOf(previousPosition, items.size - 1)
        activity.showPager(MediaViewPagerActivity.mediaItems, safePosition)
    }
}
