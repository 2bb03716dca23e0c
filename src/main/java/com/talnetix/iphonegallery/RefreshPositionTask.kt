package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class RefreshPositionTask(private val activity: MediaViewPagerActivity) {
    fun Refresh(){

        // Uses restorePosition, not selectedPosition, mapped onto the current item count.
        val toRealPosition = MediaViewPagerActivity.wrapPosition(
            this.activity,
            this.activity.restorePosition,
            MediaViewPagerActivity.mediaItems.size
        )
        MediaViewPagerActivity.applySelection(this.activity, MediaViewPagerActivity.mediaItems, toRealPosition)
    }
}
