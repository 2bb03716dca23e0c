/*
 * Rebuilds the recycle-bin pager on pendingMediaItems at savedPosition, stepping back one if it is
 * past the end: size 3, position 3 opens 2.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity

class RecycleBinIndexAdjuster(private val activity: RecycleBinDetailActivity) {
    fun adjust() {
        var index = activity.savedPosition
        val size = RecycleBinDetailActivity.pendingMediaItems.size

        if (size <= index) {
            index--
        }

        activity.setupPager(index, RecycleBinDetailActivity.pendingMediaItems)
    }
}
