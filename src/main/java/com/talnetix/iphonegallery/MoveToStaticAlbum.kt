package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * After [item] has been moved to another album: drops it from the shared pager list, then reloads
 * the pager, or closes the viewer when nothing is left to page through.
 */
internal suspend fun moveToStaticAlbum(item: MediaItem, activity: MediaViewPagerActivity) {
    activity.deletedPaths.add(item.path)
    MediaViewPagerActivity.mediaItems = MediaViewPagerActivity.mediaItems
        .filterNot { activity.deletedPaths.contains(it.path) }
        .toMutableList()
    withContext(Dispatchers.Main) {
        if (MediaViewPagerActivity.mediaItems.isNotEmpty()) {
            // The current index is kept, or moved back to the last item when it is now past the end.
            activity.showPager(
                MediaViewPagerActivity.mediaItems,
                minOf(activity.currentIndex, MediaViewPagerActivity.mediaItems.size - 1)
            )
        } else {
            activity.finish()
        }
    }
}

/**
 * Rebuilds the pager from the shared media list at the current index, on the main thread.
 */
internal suspend fun MediaViewPagerActivity.refreshMedia() {
    withContext(Dispatchers.Main) {
        showPager(MediaViewPagerActivity.mediaItems, currentIndex)
    }
}
