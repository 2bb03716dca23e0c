package com.talnetix.iphonegallery

internal class StatusCollector(private val owner: WhatsAppImagesFragment) {

    /**
     * Returns only when the calling coroutine is cancelled.
     */
    suspend fun collectStatus() {
        // The state flow never completes, so this collects for as long as the coroutine runs.
        owner.statusViewModel.repository.statusFlow.collect(SearchResultConsumer(owner, 9))
    }
}
