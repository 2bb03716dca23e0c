package com.talnetix.iphonegallery

class MediaLoadContinuation(private val repository: FileCopier) {

    /**
     * Suspends for the load, then publishes the wrapped result to stateFlow.
     */
    suspend operator fun invoke() {
        val loadMedia = repository.stateFlow
        loadMedia.setValue(ListResult(repository.repository.load()))
    }
}
