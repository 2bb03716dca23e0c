package com.talnetix.iphonegallery

class MediaLoadContinuation(private val repository: FileCopier) {

    /**
     * Suspends for the load, then publishes the wrapped result to progressFlow.
     */
    suspend operator fun invoke() {
        val loadMedia = repository.progressFlow
        loadMedia.value = ListResult(repository.repository.loadTrashItems())
    }
}
