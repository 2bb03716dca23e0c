package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.FolderItem
import android.view.View
import com.talnetix.iphonegallery.ui.activity.MainActivity

class MediaStateRenderLambda(private val viewModel: AlbumsFragment) {
    /**
     * The fragment's isLoading flag means repeated loading states start the shimmer only once.
     */
    val render: suspend (MediaLoadState) -> Unit = { pair ->
        when (pair) {
            is MediaLoadingState -> {
                // Start the shimmer only once
                if (!viewModel.isLoading.get()) {
                    ViewUtils2.hide(viewModel._binding.rvAlbumsMedia)
                    viewModel.isLoading.set(true)

                    // Show shimmer based on the viewType
                    when (viewModel.viewType) {
                        ViewMode.GRID_VIEW -> {
                            viewModel._binding.shimmerGridViewContainer.visibility = View.VISIBLE
                        }

                        ViewMode.LIST_VIEW -> {
                            viewModel._binding.shimmerListViewContainer.visibility = View.VISIBLE
                        }
                    }
                }
            }

            is SuccessResult3 -> {
                // Hide shimmer when files are loaded
                ViewUtils2.show(viewModel._binding.rvAlbumsMedia)
                when (viewModel.viewType) {
                    ViewMode.GRID_VIEW -> {
                        ViewUtils2.hide(viewModel._binding.shimmerGridViewContainer)
                    }

                    ViewMode.LIST_VIEW -> {
                        ViewUtils2.hide(viewModel._binding.shimmerListViewContainer)
                    }
                }
                // A fresh list each time lets AsyncListDiffer diff it; submitting the same
                // instance again would be ignored.
                viewModel.folderItems = pair.data.toMutableList() as MutableList<FolderItem>

                // With no albums, rlNoData replaces the list and setupRecyclerView is not called.
                if (viewModel.folderItems.isEmpty()) {
                    // Hide recyclerView if it's empty
                    MainActivity.mainCallbackHandler.sendEmptyMessage(4545)

                    ViewUtils2.hide(viewModel._binding.rvAlbumsMedia)
                    // Show the empty view
                    ViewUtils2.show(viewModel._binding.rlNoData)
                } else {
                    // Set up the RecyclerView with the loaded files
                    viewModel.setupRecyclerView()
                    // The non-empty case uses connectivityHandler, while the empty case uses
                    // mainCallbackHandler.
                    MainActivity.connectivityHandler.sendEmptyMessage(4545)
                    ViewUtils2.hide(viewModel._binding.rlNoData)
                    viewModel.albumsAdapter.differ.submitList(viewModel.folderItems as List<Any>)

                    // Ensure RecyclerView scrolls to the top
                    viewModel._binding.rvAlbumsMedia.scrollToPosition(0) // Always scroll to the top
                }
            }
        }
    }


}
