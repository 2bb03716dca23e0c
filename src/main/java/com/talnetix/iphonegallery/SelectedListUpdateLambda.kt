package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

class SelectedListUpdateLambda(private val viewModel: AlbumsFragment) {
    val update: suspend (ListState) -> Unit = { pair ->
        when (pair) {
            is ListResult -> {
                // A new mutable copy, so later edits to albumList leave pair.data unchanged.
                viewModel.albumList =
                    pair.data.toMutableList() as MutableList<MediaItem>
            }

            // Loading keeps the current albumList.
            LoadingState -> {}
        }
    }
}
