/*
 * For every selected favorite item, deletes its path from favoritesDao, which must be non-null.
 */
package com.talnetix.iphonegallery

class FavoriteCleanupLambda(
    private val owner: VideoFragment
) : suspend () -> Unit {

    override suspend fun invoke() {
        for (item in owner.selectedItems) {
            if (item.isFavorite) owner.favoritesDao!!.deleteFavoritePath(item.path)
        }
    }
}
