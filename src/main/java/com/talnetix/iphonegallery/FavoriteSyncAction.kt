package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity
import kotlin.coroutines.Continuation

/**
 * After a rename in the single-item viewer: when the item is a favourite, its favourites row moves
 * from [oldPath] to the activity's new file path. [completion] keeps the three-argument form its
 * caller uses; it passes null and it is not used.
 */
class FavoriteSyncAction(
    private val activity: MediaViewFromIntentActivity,
    private val oldPath: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (activity.isFavorite) {
            MediaUtils.renameFavorite(activity, activity.favoritesDao, activity.filePath, oldPath)
        }
    }
}
