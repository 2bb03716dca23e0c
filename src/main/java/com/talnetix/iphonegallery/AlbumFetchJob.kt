/*
 * Loads the media of one folder, chosen by albumId, from the view model's repository and publishes
 * it as a ListResult on stateFlow.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope

class AlbumFetchJob(val repository: FileCopyViewModel, val albumId: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val list = repository.repository.listFolderMedia(albumId)
        val result = ListResult(list)
        repository.stateFlow.value = result
    }
}
