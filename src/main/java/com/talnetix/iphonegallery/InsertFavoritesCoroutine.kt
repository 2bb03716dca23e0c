package com.talnetix.iphonegallery

class InsertFavoritesCoroutine(
    private val repository: VideoFragment,
    private val favorites: List<com.talnetix.iphonegallery.data.model.FavoriteEntity>
) {
    fun run() {
        // Writes the whole list in one call through the favoritesDao of the given VideoFragment.
        repository.favoritesDao.insertAll(favorites)
    }
}
