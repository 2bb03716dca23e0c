package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class ReloadPagerWork(
    private val activity: MediaViewPagerActivity,
) {
    /**
     * The current position is passed through clampPosition against the list size after deletion,
     * then the pager reloads at that position.
     */
    suspend operator fun invoke() {
        val countExcludingDeleted = activity.currentPosition
        val insets = MediaViewPagerActivity.mediaItems.size
        val newPositionIfNeeded = MediaViewPagerActivity.clampPosition(activity, countExcludingDeleted, insets)
        MediaViewPagerActivity.reloadPager(activity, MediaViewPagerActivity.mediaItems, newPositionIfNeeded)
    }
}
