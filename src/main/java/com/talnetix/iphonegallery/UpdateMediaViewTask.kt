package com.talnetix.iphonegallery

import android.util.Log
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class UpdateMediaViewTask(
    private val activity: MediaViewPagerActivity,
    private val result: ListState
) {
    fun Run(){
        MediaViewPagerActivity.mediaItems
        localToast.hideView(this.activity.binding().progressBar)
        // Replaces the shared list; a result that is not a ListResult throws ClassCastException.
        MediaViewPagerActivity.mediaItems = (result as ListResult).items.toMutableList()
        // The position is checked against the new list; out of range, nothing is shown and only an
        // error is logged.
        if (this.activity.selectedPosition >= 0 && this.activity.selectedPosition < MediaViewPagerActivity.mediaItems.size) {
            val mediaItem = MediaViewPagerActivity.mediaItems[this.activity.selectedPosition]
            this.activity.currentItem = mediaItem
            // The icon follows the item's favorite flag.
            this.activity.favoriteButton?.setImageResource(
                if ((mediaItem != null) && mediaItem.isFavorite)
                    R.drawable.ic_favorites
                else
                    R.drawable.ic_add_favorites
            )
            val str: String = MediaViewPagerActivity.mediaItems[this.activity.selectedPosition].name
            this.activity.titleView?.text = str
            this.activity.showItem(this.activity.selectedPosition, MediaViewPagerActivity.mediaItems)
            return
        }
        Log.e("MediaViewPagerActivity", "selectedMediaItemPosition is out of bounds: ")
    }
}
