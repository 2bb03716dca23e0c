package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class ReloadPagerWork(
    private val activity: MediaViewPagerActivity,
) {
    /**
     * The current position is clamped to the last index of the list left after deletion, then the
     * pager reloads at that position.
     */
    suspend operator fun invoke() {
        val countExcludingDeleted = activity.currentIndex
        val insets = MediaViewPagerActivity.mediaItems.size
        val newPositionIfNeeded = minOf(countExcludingDeleted, insets - 1)
        activity.setupViewPager(newPositionIfNeeded, MediaViewPagerActivity.mediaItems)
    }
}
