package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import kotlin.coroutines.Continuation

/**
 * After a rename in the pager: when [mediaItem] is a favourite, its favourites row moves from
 * [oldPath] to [newPath]. [completion] keeps the five-argument form its caller uses; it passes
 * null and it is not used.
 */
class RenameRecordWork(
    private val mediaItem: MediaItem,
    private val activity: MediaViewPagerActivity,
    private val newPath: String,
    private val oldPath: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        if (mediaItem.isFavorite) {
            MediaUtils.renameFavorite(activity, activity.favoritesDao, newPath, oldPath)
        }
    }
}
