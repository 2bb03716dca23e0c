/*
 * Shows the pager again over the current items, at the position that positionAfterRemoval derives
 * from currentIndex and the item count.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class PositionRefreshTask(private val activity: MediaViewPagerActivity) {

    fun Run(){
        val toRealPosition = activity.positionAfterRemoval(
            this.activity.currentIndex,
            MediaViewPagerActivity.mediaItems.size
        )
        activity.showPager(MediaViewPagerActivity.mediaItems, toRealPosition)
    }
}
