package com.talnetix.iphonegallery

/**
 * Suspends until repository.loadTrashItems() returns, then publishes the wrapped result to
 * statusFlow.
 */
suspend fun FileCopyViewModel2.loadList() {
    statusFlow.value = ListResult(repository.loadTrashItems())
}
