/*
 * Deletes the favorites record of each selected item marked as favorite.
 */
package com.talnetix.iphonegallery

suspend fun removeFavorites(fragment : PhotoGalleryFragment) {
    fragment.selectedItems.forEach {
        if (it.isFavorite) {
            fragment.favoritesDao.deleteFavoritePath(it.path)

        }
    }
}
