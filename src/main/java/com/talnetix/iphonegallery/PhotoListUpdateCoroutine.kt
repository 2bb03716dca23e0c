/*
 * Applies each PhotoListState to the gallery fragment's views. An EmptyListStateValue hides the
 * list and shows the shimmer placeholder for the current viewType. An ItemsState hides that
 * placeholder and shows either the no-data view or the refreshed list.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MainActivity

class PhotoListUpdateCoroutine(private val owner: PhotoGalleryFragment) {
    suspend fun invoke(it: PhotoListState) {
        when (it) {
            is EmptyListStateValue -> {
                owner._binding.rvPhotoItems.hide()
                when (owner.viewType) {
                    ViewMode.GRID_VIEW -> owner._binding.shimmerGridViewContainer.show()
                    ViewMode.LIST_VIEW -> owner._binding.shimmerListViewContainer.show()
                }
            }

            is ItemsState -> {
                owner._binding.rvPhotoItems.show()
                when (owner.viewType) {
                    ViewMode.GRID_VIEW -> owner._binding.shimmerGridViewContainer.hide()
                    ViewMode.LIST_VIEW -> owner._binding.shimmerListViewContainer.hide()
                }
                if (AppFlags.hasAndroid9) {
                    owner.clearSelection()
                }
                // The recycler shown above is hidden again when the state carries no items.
                if (it.items.isEmpty()) {
                    MainActivity.secondCallbackHandler.sendEmptyMessage(6565)
                    owner._binding.rlNoData.show()
                    owner._binding.rvPhotoItems.hide()
                } else {
                    owner._binding.rlNoData.hide()
                    owner.setupRecycler()
                    // albums holds a mutable copy that goes to the adapter's differ, and
                    // notifyDataSetChanged then rebinds every row.
                    owner.albums = it.items.toMutableList()
                    owner.adapter?.differ?.submitList(owner.albums)
                    owner.adapter?.notifyDataSetChanged()

                }


            }
        }
    }
}
