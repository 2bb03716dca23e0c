/*
 * A suspend lambda that inserts a list of favorites through the fragment's DAO when invoked.
 */
package com.talnetix.iphonegallery

class InsertFavoritesCoroutine(
    private val repository: VideoFragment,
    private val favorites: List<com.talnetix.iphonegallery.model.Favorite>,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>? = null
) : suspend () -> Unit {
    override suspend fun invoke() {
        // This throws if favoritesDao is still null when invoked.
        repository.favoritesDao!!.insertAll(favorites)
    }
}
