package com.talnetix.iphonegallery

/**
 * The language screen's load: publishes loading into [AppRepository.state], then the language
 * list, or an error event with the failure's message if building the list throws.
 */
class LoadAlbumsCoroutine(private val repository: AppRepository) : suspend () -> Unit {
    override suspend fun invoke() {
        repository.state.value = LoadingEvent()
        repository.state.value = try {
            ReadyState(GalleryUtils.getLanguages())
        } catch (e: Exception) {
            ErrorEvent(null, e.message)
        }
    }
}
