package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import kotlin.coroutines.Continuation

/**
 * Passes filePath as the old path and path as the new one, only when isFavorite.
 */
suspend fun MediaViewFromIntentActivity.syncFavorite(path: String) {
    if (isFavorite) {
        MediaUtils.renameFavorite(this, favoritesDao, filePath, path)
    }
}

/**
 * [syncFavorite] for [activity] and [path] as a launch body. [completion] keeps the three-argument
 * form its caller uses; it passes null and it is not used.
 */
class FavoriteSyncAction(
    private val activity: MediaViewFromIntentActivity,
    private val path: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.syncFavorite(path)
    }
}
