/*
 * Applies a loaded list to the media viewer. It hides the progress bar and replaces the shared
 * item list; when currentIndex is in range, it also updates the current item, the favorite icon,
 * the title text and the pager.
 */
package com.talnetix.iphonegallery

import android.util.Log
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class UpdateMediaViewTask(
    private val activity: MediaViewPagerActivity,
    private val result: ListState
) {
    fun Run(){
        MediaViewPagerActivity.mediaItems
        ViewUtils2.hide(this.activity.binding.progressBar)
        // The cast throws ClassCastException if the state is anything other than a ListResult.
        MediaViewPagerActivity.mediaItems = (result as ListResult).items.toMutableList()
        if (this.activity.currentIndex >= 0 && this.activity.currentIndex < MediaViewPagerActivity.mediaItems.size) {
            val mediaItem = MediaViewPagerActivity.mediaItems[this.activity.currentIndex]
            this.activity.currentItem = mediaItem
            this.activity.favoriteIcon?.setImageResource(
                if ((mediaItem != null) && mediaItem.isFavorite)
                    R.drawable.ic_favorites
                else
                    R.drawable.ic_add_favorites
            )
            // The item's name, not a page count, goes into pageCountText.
            val str: String = MediaViewPagerActivity.mediaItems[this.activity.currentIndex].name
            this.activity.pageCountText?.text = str
            this.activity.showPager(MediaViewPagerActivity.mediaItems, this.activity.currentIndex)
            return
        }
        // When the index is out of range, only this log runs and the pager is not shown.
        Log.e("MediaViewPagerActivity", "selectedMediaItemPosition is out of bounds: ")
    }
}
