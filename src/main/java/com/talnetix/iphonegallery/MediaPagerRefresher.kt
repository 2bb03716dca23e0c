package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class MediaPagerRefresher(private val activity: MediaViewPagerActivity) {
    operator fun invoke() {
        // The current position is clamped to the size of the shared mediaItems list before the
        // pager refreshes.
        val clampedOffset =
            MediaViewPagerActivity.clampPosition(activity, activity.currentPosition, MediaViewPagerActivity.mediaItems.size)
        activity.refreshMedia(MediaViewPagerActivity.mediaItems, clampedOffset)

    }
}
