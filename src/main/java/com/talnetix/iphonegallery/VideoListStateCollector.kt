/*
 * Applies a list state to VideoFragment: loading hides the video list and shows the shimmer for
 * the current view mode, and a result replaces the shared videoList with a mutable copy of its
 * items.
 */
package com.talnetix.iphonegallery

class VideoListStateCollector(
    private val viewModel: VideoFragment,
) {
    fun collect(item: ListState) {
        when (item) {
            LoadingState -> {
                viewModel._binding.rvVideoItems.hide()

                when(viewModel.viewType){
                    ViewMode.GRID_VIEW->viewModel._binding.shimmerGridViewContainer.show()
                    ViewMode.LIST_VIEW->viewModel._binding.shimmerListViewContainer.show()
                }
            }
            is ListResult -> {
                VideoFragment.videoList= item.items.toMutableList()
            }
        }
    }
}
