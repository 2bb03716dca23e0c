package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.model.MediaItem

class SelectedListUpdateLambda(private val viewModel: AlbumsFragment) {
    val update: suspend (ListState) -> Unit = { pair ->
        when (pair) {
            is ListResult -> {
                // A new mutable copy, so later edits to listItems leave pair.data unchanged.
                viewModel.listItems =
                    pair.data.toMutableList()
            }

            // Loading keeps the current listItems.
            LoadingState -> {}
        }
    }
}
