/*
 * Moves the repository state to loading, then to ready with the fetched list, or to an error
 * carrying the exception message.
 */
package com.talnetix.iphonegallery

suspend fun loadAlbums(viewModel: AppRepository) {
    viewModel.state.value = LoadingEvent()
    try {
        val albums = GalleryUtils.getLanguages()
        viewModel.state.value = ReadyState(albums)
    } catch (e: Exception) {
        viewModel.state.value = ErrorEvent(null, e.message)
    }
}
