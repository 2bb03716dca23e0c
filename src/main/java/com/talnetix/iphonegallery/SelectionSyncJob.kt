/*
 * Copies the fragment's current selectedItems into the items of the photosViewModel's repository.
 * The completion argument is accepted but never used.
 */
package com.talnetix.iphonegallery

class SelectionSyncJob(
    val owner: PhotoGalleryFragment,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<Unit>? = null
) : suspend () -> Unit {
    override suspend fun invoke() {
        val list = PhotoGalleryFragment.mediaItems
        val fragment = owner
        val viewModel = fragment.photosViewModel
        val selectedList = fragment.selectedItems
        val repository = viewModel.repository
        repository.items = selectedList
    }
}
