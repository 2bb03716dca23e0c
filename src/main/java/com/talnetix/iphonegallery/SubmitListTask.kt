/*
 * Groups the given items by date through GalleryUtils and publishes the result as the view model's
 * completed state.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

class SubmitListTask(
    private val repository: GalleryCopyViewModel,
    private val items: List<MediaItem>
) {

    fun run() {
        val grouped = GalleryUtils.groupByDate(items.toMutableList())

        repository._completedState.value = ItemsState(grouped)
    }
}
