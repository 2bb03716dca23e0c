/*
 * Assigns the activity's selected items to the media repository items held by the activity's item
 * view model, a MediaExporter.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

internal class SyncSelectedItemsLambda(
    private val activity: AlbumMediaItemActivity
) {
    suspend fun invoke() {
        val currentList = AlbumMediaItemActivity.mediaItems
        val viewModel: MediaExporter = activity.getItemViewModel()
        val updatedList = activity.selectedItems
        viewModel.mediaRepository.items = updatedList
    }
}
