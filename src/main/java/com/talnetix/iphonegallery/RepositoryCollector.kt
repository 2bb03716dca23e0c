/*
 * For each value itemsFlow emits, builds a new VideoListStateCollector with the fragment;
 * collectLatest drops unfinished handling of older values.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.collectLatest

/**
 * Observes the view model's item updates.
 */
class RepositoryCollector(
    private val viewModel: VideoFragment
) {

    suspend fun collect() {
        viewModel.viewModel.itemsFlow.collectLatest {
            VideoListStateCollector(viewModel)
        }
    }
}
