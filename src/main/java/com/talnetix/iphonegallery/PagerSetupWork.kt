package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

/**
 * Rebuilds the viewer's pager over the shared item list after a move, reopening at the current
 * index clamped to the last item; an empty list closes the screen instead.
 */
class PagerSetupWork(private val activity: MediaViewPagerActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        val items = MediaViewPagerActivity.mediaItems
        if (items.isNotEmpty()) {
            activity.setupViewPager(minOf(activity.currentIndex, items.size - 1), items)
        } else {
            activity.finish()
        }
    }
}
