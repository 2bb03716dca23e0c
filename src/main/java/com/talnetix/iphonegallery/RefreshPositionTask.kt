package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class RefreshPositionTask(private val activity: MediaViewPagerActivity) {
    fun Refresh(){

        // Uses pendingPosition (the position the screen opened at), not currentIndex, clamped to the
        // last index of the current items.
        val toRealPosition = minOf(
            this.activity.pendingPosition,
            MediaViewPagerActivity.mediaItems.size - 1
        )
        this.activity.setupViewPager(toRealPosition, MediaViewPagerActivity.mediaItems)
    }
}
