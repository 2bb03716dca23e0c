package com.talnetix.iphonegallery

internal class SearchQueryCoroutine(
    private val viewModel: MediaRefresher,
    private val query: String
) {
    // Publishes the media of the folder named by query, sorted the way the repository sorts it
    suspend fun run() {
        // The search runs in the caller's coroutine before its result is emitted.
        viewModel._isLoading.emit(ListResult(viewModel.repository.getWhatsAppItems(query)))
    }
}
