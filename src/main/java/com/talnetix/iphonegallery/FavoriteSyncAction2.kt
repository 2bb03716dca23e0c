package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import kotlin.coroutines.Continuation

/**
 * The favorite record is renamed only when the current item is marked favorite.
 */
internal suspend fun MediaViewPagerActivity.favoriteSyncAction2(oldPath: String, newPath: String) {
    currentItem?.let { item ->
        if (item.isFavorite) {
            MediaUtils.renameFavorite(this, this.favoritesDao, oldPath, newPath)
        }
    }
}

/**
 * [favoriteSyncAction2] for [activity] with [sourcePath] and [targetPath], in that order, as a launch
 * body. [completion] keeps the four-argument form its caller uses; it passes null and it is not used.
 */
class FavoriteSyncAction2(
    private val activity: MediaViewPagerActivity,
    private val sourcePath: String,
    private val targetPath: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.favoriteSyncAction2(sourcePath, targetPath)
    }
}
