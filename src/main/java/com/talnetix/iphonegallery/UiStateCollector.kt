package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.model.MediaItem

/**
 * Collects state changes of the video list and applies the
 * corresponding UI changes (adapter updates, visibility toggling).
 */
class UiStateCollector(
    private val viewModel: VideoFragment
) {
    /**
     * Only EmptyListStateValue and ItemsState are handled. Any other state throws at the end.
     */
    suspend fun collect(state: PhotoListState) {
        // While loading, the list is hidden and the shimmer matching the current view type is
        // shown.
        if (state == EmptyListStateValue) {
            ViewUtils2.hide(viewModel._binding.rvVideoItems)

            when (viewModel.viewType) {
                ViewMode.GRID_VIEW -> ViewUtils2.show(viewModel._binding.shimmerGridViewContainer)
                ViewMode.LIST_VIEW -> ViewUtils2.show(viewModel._binding.shimmerListViewContainer)
            }
        } else if (state is ItemsState) {
            ViewUtils2.show(viewModel._binding.rvVideoItems)

            when (viewModel.viewType) {
                ViewMode.GRID_VIEW -> ViewUtils2.hide(viewModel._binding.shimmerGridViewContainer)
                ViewMode.LIST_VIEW -> ViewUtils2.hide(viewModel._binding.shimmerListViewContainer)
            }

            // Selection mode is left before the list is replaced.
            if (AppFlags.isSelectionMode) {
                viewModel.exitSelectionMode()
            }
            // Emptiness is decided by VideoFragment.videoList, not by state.items.
            if (VideoFragment.videoList.isEmpty()) {
                MainActivity.thirdCallbackHandler.sendEmptyMessage(6565)
                ViewUtils2.show(viewModel._binding.rlNoData)
                // This undoes the show above, so an empty result leaves only the no-data view
                // visible.
                ViewUtils2.hide(viewModel._binding.rvVideoItems)
            } else {
                ViewUtils2.hide(viewModel._binding.rlNoData)
                viewModel.setupRecyclerView()
                // A mutable copy of state.items (date headers included) is stored, then handed to
                // the differ.
                viewModel.mediaList = state.items.toMutableList() as MutableList<MediaItem>
                viewModel.adapter?.differ?.submitList(viewModel.mediaList)
                // Forces a full rebind after submitList.
                viewModel.adapter?.notifyDataSetChanged()
            }
        } else {
            throw NoWhenBranchMatchedException()
        }
    }
}
