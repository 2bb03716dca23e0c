package com.talnetix.iphonegallery

/**
 * Loads the album list from [MediaSaver.mediaRepository] and emits it
 * into the loading flow as a [ListResult].
 */
suspend fun MediaSaver.loadAlbums() {
    // Emits once, after the whole list is loaded; if loading throws, nothing is emitted.
    _loadingFlow.emit(ListResult(mediaRepository.loadAlbumList()))
}
