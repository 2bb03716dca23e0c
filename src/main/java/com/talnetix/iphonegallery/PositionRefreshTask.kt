package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class PositionRefreshTask(private val activity: MediaViewPagerActivity) {

    fun Run(){
        // Maps the selected position onto the current item count before applying that selection.
        val toRealPosition = MediaViewPagerActivity.wrapPosition(
            activity,
            this.activity.selectedPosition,
            MediaViewPagerActivity.mediaItems.size
        )
        MediaViewPagerActivity.applySelection(activity, MediaViewPagerActivity.mediaItems, toRealPosition)
    }
}
