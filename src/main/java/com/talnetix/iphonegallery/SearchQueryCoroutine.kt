package com.talnetix.iphonegallery

internal class SearchQueryCoroutine(
    private val viewModel: MediaRefresher,
    private val query: String
) {
    // Publishes the search results for the query
    suspend fun run() {
        // The search runs in the caller's coroutine before its result is emitted.
        viewModel.stateFlow.emit(ListResult(viewModel.repository.search(query)))
    }
}
