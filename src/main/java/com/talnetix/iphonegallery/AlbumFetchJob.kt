package com.talnetix.iphonegallery

class AlbumFetchJob(val repository: FileCopyViewModel, val albumId: String) : suspend (oO0oOOOo) -> Unit {
    override suspend fun invoke(scope: oO0oOOOo) {
        val list = repository.repository.listFolderMedia(albumId)
        val result = ListResult(list)
        // The folder listing is published as a ListResult even when it is empty.
        repository.stateFlow.setValue(result)
    }
}
