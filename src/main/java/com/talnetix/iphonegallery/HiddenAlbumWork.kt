package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

/**
 * Before the pager's "Lock" opens the lock screen: the current item becomes the shared
 * repository's item list, the list the secure folder hides once it is unlocked.
 */
class HiddenAlbumWork(private val activity: MediaViewPagerActivity) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.viewModel.repository.items = listOfNotNull(activity.currentItem)
    }
}
