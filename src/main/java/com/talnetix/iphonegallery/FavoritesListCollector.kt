/*
 * Collects list states for FavoritesActivity and switches its views to match. LoadingState hides
 * the favorites list and shows the shimmer placeholder. ListResult hides the shimmer and then
 * shows either the no-data view or the list, and hands the items to the adapter's
 * FilterListAdapter owner.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity

class FavoritesListCollector(
    private val activity: FavoritesActivity
) : suspend (ListState) -> Unit {

    override suspend fun invoke(listState: ListState) {
        when (listState) {
            LoadingState -> {
                activity.binding.rvFavorites.hide()
                activity.binding.shimmerGridViewContainer.show()
            }
            is ListResult -> {
                activity.binding.shimmerGridViewContainer.hide()
                if (listState.items.isEmpty()) {
                    activity.binding.rlNoData.show()
                    activity.binding.rvFavorites.hide()
                    // Nothing in this collector shows the small native ad container again, so a
                    // later non-empty result leaves it hidden.
                    activity.binding.rlSmallNativeAdView.hide()
                    (activity.favoritesAdapter.owner as FilterListAdapter).submitList(emptyList())
                } else {
                    activity.binding.rvFavorites.show()
                    activity.binding.rlNoData.hide()
                    (activity.favoritesAdapter.owner as FilterListAdapter).submitList(listState.items as List<MediaItem>)
                }
            }
        }
    }
}
