/*
 * Suspends while collecting the fragment view model's UI state, passing each ListState to the
 * fragment's gallery loader.
 */
package com.talnetix.iphonegallery

class LoadGalleryAction(
    private val owner: PhotoGalleryFragment,
) {

    suspend fun run() {
        PhotoGalleryFragment.mediaItems


        FlowUtils.collectWith<ListState>(owner.photosViewModel.uiState) { owner.loadGalleryBlock(it) }
    }
}
