package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import kotlin.coroutines.Continuation

/**
 * Same as syncFavorite: filePath is the old path, path the new one, only when isFavorite.
 */
suspend fun MediaViewFromIntentActivity.syncFavoriteWithPath(path: String) {
    if (isFavorite) {
        MediaUtils.renameFavorite(this, favoritesDao, filePath, path)
    }
}

/**
 * [syncFavoriteWithPath] for [activity] and [path] as a launch body. [completion] keeps the
 * three-argument form its caller uses; it passes null and it is not used.
 */
class FavoriteSyncWithPathAction(
    private val activity: MediaViewFromIntentActivity,
    private val path: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.syncFavoriteWithPath(path)
    }
}
