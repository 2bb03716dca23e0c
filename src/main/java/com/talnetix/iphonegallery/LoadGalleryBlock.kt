package com.talnetix.iphonegallery

fun PhotoGalleryFragment.loadGalleryBlock(it: ListState) {
    if (it == LoadingState) {
        // While loading, hide the list and show the shimmer for the current view mode.
        ViewUtils2.hide(_binding.rvPhotoItems)

        when (viewType) {
            ViewMode.GRID_VIEW -> {
                ViewUtils2.show(_binding.shimmerGridViewContainer)
            }

            ViewMode.LIST_VIEW -> {
                ViewUtils2.show(_binding.shimmerListViewContainer)
            }
        }
    } else if (it is ListResult) {
        // mediaItems takes the photos the grid shows, where the fragment submits them.
    } else {
        // Any other state fails loudly instead of being ignored.
        throw NoWhenBranchMatchedException()
    }
}
