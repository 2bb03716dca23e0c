package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

internal suspend fun MediaViewPagerActivity.toggleFavoriteAction() {
    currentItem?.let { item ->
        MediaUtils.setFavorite(this, this.favoritesDao, item, item.isFavorite)
        // The in-memory path set follows isFavorite as read after setFavorite returns.
        if (item.isFavorite) {
            favoritePaths.add(item.path)
            CoroutineLauncher.launchWithContext(createScope(mainContext)) {
                showAddFavoriteToast()
            }
        } else {
            favoritePaths.remove(item.path)
            CoroutineLauncher.launchWithContext(createScope(mainContext)) {
                showRemoveFavoriteToast()
            }
        }
    }
    // This runs even when there is no current item.
    runOnUiThread { favorite() }
}
