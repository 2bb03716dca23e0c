/*
 * Flips the current item's favorite flag in memory, then launches ToggleFavoriteAction on a new
 * scope that uses the main dispatcher.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class ToggleFavoriteTask(private val activity: MediaViewPagerActivity) {

    fun Run(){
        val currentItem = this.activity.currentItem
        if (currentItem != null) {
            currentItem.isFavorite = !currentItem.isFavorite
        }

        // The action is launched even when there is no current item.
        val work = ToggleFavoriteAction(this.activity)
        CoroutineLauncher.launch(CoroutineScopeFactory.create(AppDispatchers.main), WorkCoroutine(work))
    }
}
