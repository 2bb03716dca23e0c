/*
 * Collects the favorites screen's view-model state into a list collector bound to that same
 * activity.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.FavoritesActivity

internal suspend fun collectFavorites(activity: FavoritesActivity) {
    FlowUtils.collectWith(
        (activity.viewModel as RepositoryViewModel2).state,
        FavoritesListCollector(activity)
    )
}
