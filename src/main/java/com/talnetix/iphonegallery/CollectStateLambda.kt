/*
 * Collects the flow from the item view model's `mutex` property, handing each value to a
 * SearchResultConsumer built for this activity.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

internal class CollectStateLambda(
    private val activity: AlbumMediaItemActivity
) {
    suspend fun invoke() {
        val list = AlbumMediaItemActivity.mediaItems
        val flow = activity.getItemViewModel().mutex
        flow.collect(SearchResultConsumer(activity, 0))
    }
}
