/*
 * Fetches the sorted items of one folder from the media repository and publishes them as a success
 * result in the exporter's mutex value; invoke is suspend, so it must run in a coroutine.
 */
package com.talnetix.iphonegallery

class LoadListCoroutine(
    private val repository: MediaExporter,
    private val folderPath: String,
) {
    suspend operator fun invoke() {
        repository.mutex.value = SuccessResult2(
            repository.mediaRepository.getSortedFolderItems(folderPath)
        )
    }
}
