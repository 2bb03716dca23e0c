package com.talnetix.iphonegallery

/**
 * Loads the album list from [SecureMoveTaskRunner.mediaRepository] and emits it
 * into the loading flow as a [ListResult].
 */
suspend fun SecureMoveTaskRunner.loadAlbums() {
    // Emits once, after the whole list is loaded; if loading throws, nothing is emitted.
    loadingFlow.emit(ListResult(mediaRepository.getSortedAllMedia()))
}
