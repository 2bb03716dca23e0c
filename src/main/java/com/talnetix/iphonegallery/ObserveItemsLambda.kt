/*
 * Feeds each value of the item view model's pager, via FlowUtils.collectLatest, to a
 * StateUpdateLambda, which stores loaded lists as the activity's trash candidates.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.collectLatest
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

internal class ObserveItemsLambda(
    private val activity: AlbumMediaItemActivity
) {
    suspend fun invoke() {
        val collectorLambda = StateUpdateLambda(activity)
        val items = AlbumMediaItemActivity.mediaItems
        val pager = activity.getItemViewModel().pager
        FlowUtils.collectLatest(pager, collectorLambda::invoke)
    }
}
