package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

/**
 * Suspend function object that stores item's favorite state and mirrors it into favoritePaths and
 * the favorite icon.
 */
class FavoriteToggleLambda(
    val activity: MediaViewFromIntentActivity,
    val item: MediaItem
) : suspend () -> Unit {


    override suspend fun invoke() {
        // activity.isFavorite is passed as the target state, so it must already hold the new value
        // before invoke runs.
        MediaUtils.setFavorite(
            activity = activity,
            favoriteDao = activity.getFavoritesDao(),
            item = item,
            shouldBeFavorite = activity.isFavorite
        )

        // 3 is the default-arguments mask: default context and start mode
        if (activity.isFavorite) {
            activity.favoritePaths.add(activity.filePath)
            CoroutineLauncher.launch(
                CoroutineScopeFactory.create(MainDispatcherHolder.dispatcher),
                null,
                null,
                MainWorkRunner(FavoriteAddedWork(activity)),
                3
            )
        } else {
            activity.favoritePaths.remove(activity.filePath)
            CoroutineLauncher.launch(
                CoroutineScopeFactory.create(MainDispatcherHolder.dispatcher),
                null,
                null,
                MainWorkRunner(FavoriteRemovedWork(activity)),
                3
            )
        }

        // imageFavorite updates views, so it is posted to the UI thread.
        activity.runOnUiThread {
            activity.imageFavorite(activity.isFavorite)
        }
    }
}
