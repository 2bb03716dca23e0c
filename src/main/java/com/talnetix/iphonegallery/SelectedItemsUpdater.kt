package com.talnetix.iphonegallery

class SelectedItemsUpdater(private val viewModel: VideoFragment) {

    operator fun invoke() {
        // Points the repository's selection at the fragment's current selection list.
        viewModel.viewModel.repository.selectedItems = viewModel.selectedItems
    }
}
