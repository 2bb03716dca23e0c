/*
 * Replaces progressState with an ItemsState holding the items grouped by date through
 * GalleryUtils.groupByDate.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

suspend fun emitItems(
    viewModel: MediaCopyViewModel,
    items: List<Any>,
) {
    viewModel.progressState.value = ItemsState(data = GalleryUtils.groupByDate(items.toMutableList() as MutableList<MediaItem>))
}
