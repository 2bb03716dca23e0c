/*
 * Rebuilds the recycle-bin pager from the shared pendingMediaItems list.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity

class RecycleBinRefreshLambda(private val activity: RecycleBinDetailActivity) {
    suspend operator fun invoke() {
        val pos = activity.savedPosition
        // A saved index of 5 with 5 items falls back to 4, the last index.
        activity.setupPager(
            if (RecycleBinDetailActivity.pendingMediaItems.size > pos) pos else pos - 1,
            RecycleBinDetailActivity.pendingMediaItems
        )
    }
}
