/*
 * Deletes the current item's path from favoritesDao when that item is marked as a favorite;
 * nothing happens when there is no current item.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class RemoveFavoriteTask(private val activity: MediaViewPagerActivity) {
    fun Run(){
        val currentItem = this.activity.currentItem
        if (currentItem != null && currentItem.isFavorite) {
            val currentItem2 = this.activity.currentItem
            if (currentItem2 != null) {
                // An item with a null path stays in the favorites store.
                currentItem2.path?.let { path ->
                    this.activity.favoritesDao.deleteFavoritePath(path)
                }
            }
        }
    }

}
