/*
 * Holds a suspend lambda that removes the item's path from the fragment's favorites through
 * favoritesDao.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

class DeleteFavoriteLambda2(private val viewModel: AlbumsFragment,private val item: MediaItem) {
    val delete = suspend {
        viewModel.favoritesDao.deleteFavoritePath(item.path)
    }
}
