/*
 * Rebuilds the recycle bin detail pager from the shared pending list, reopening at the saved
 * position, or one earlier when that index no longer exists.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity

class RefreshRecycleBinLambda(private val activity: RecycleBinDetailActivity) {
    operator fun invoke() {
        val i = activity.savedPosition
        // With 5 pending items, a saved position of 5 gives 4, the last one, while a saved
        // position of 2 stays 2.
        activity.setupPager(
            (if (RecycleBinDetailActivity.pendingMediaItems.size > i) i else i - 1),
            RecycleBinDetailActivity.pendingMediaItems
        )
    }
}
