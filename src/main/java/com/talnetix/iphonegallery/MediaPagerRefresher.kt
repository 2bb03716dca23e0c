package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class MediaPagerRefresher(private val activity: MediaViewPagerActivity) {
    operator fun invoke() {
        // The current index is clamped to the last index of the shared mediaItems list before the
        // pager refreshes.
        val clampedOffset =
            minOf(activity.currentIndex, MediaViewPagerActivity.mediaItems.size - 1)
        activity.showPager(MediaViewPagerActivity.mediaItems, clampedOffset)

    }
}
