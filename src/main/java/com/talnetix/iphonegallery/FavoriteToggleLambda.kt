/*
 * Suspendable callback that saves the activity's favorite flag for one media item through
 * MediaUtils.setFavorite, then mirrors it in the activity's favoritePaths list and launches a
 * follow-up job on the main dispatcher for the added or removed case. It takes the new state from
 * activity.isFavorite, so the caller must set that flag before invoking.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity

class FavoriteToggleLambda(
    val activity: MediaViewFromIntentActivity,
    val item: MediaItem
) : suspend () -> Unit {


    override suspend fun invoke() {
        // favoritePaths is cast to MutableList below, so the list behind it must really be mutable
        // or the cast throws.
        MediaUtils.setFavorite(
            activity = activity,
            favoritesDao = activity.favoritesDao,
            mediaItem = item,
            favorite = activity.isFavorite
        )

        // 3 is the default-arguments mask: default context and start mode
        if (activity.isFavorite) {
            (activity.favoritePaths as MutableList<String>).add(activity.filePath)
            CoroutineLauncher.launch(
                CoroutineScopeFactory.create(MainDispatcherHolder.dispatcher),
                null,
                null,
                MainWorkRunner(FavoriteAddedWork(activity)),
                3
            )
        } else {
            (activity.favoritePaths as MutableList<String>).remove(activity.filePath)
            CoroutineLauncher.launch(
                CoroutineScopeFactory.create(MainDispatcherHolder.dispatcher),
                null,
                null,
                MainWorkRunner(FavoriteRemovedWork(activity)),
                3
            )
        }

        // The favorite icon is a view, so it is updated on the UI thread.
        activity.runOnUiThread {
            // ic_favorites shows when the item is now a favorite and ic_add_favorites otherwise; a
            // null button skips the update.
            activity.favoriteButton?.setImageResource(if (activity.isFavorite) R.drawable.ic_favorites else R.drawable.ic_add_favorites)
        }
    }
}
