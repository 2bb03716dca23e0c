package com.talnetix.iphonegallery

/**
 * Suspends until repository.load() returns, then publishes the wrapped result to statusFlow.
 */
suspend fun FileCopyViewModel2.reload() = statusFlow.setValue(ListResult(repository.load()))
