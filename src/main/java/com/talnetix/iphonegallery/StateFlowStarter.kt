/*
 * Collects the photos view model's UI state for the gallery fragment. Loading states are ignored,
 * and each result replaces the fragment's visible items with a mutable copy of its list.
 */
package com.talnetix.iphonegallery

internal class StateFlowStarter(private val viewModel: PhotoGalleryFragment) {
    suspend fun start() {
        val fragment: PhotoGalleryFragment = this.viewModel
        val flow = fragment.photosViewModel.uiState
        FlowUtils.collectFlow(flow) { listState: ListState ->
            when (listState) {
                LoadingState -> {
                }
                is ListResult -> {
                    fragment.visibleItems = listState.items.toMutableList()
                }
            }
        }
    }
}
