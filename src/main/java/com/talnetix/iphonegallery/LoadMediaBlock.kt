package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope

/**
 * Launch body that loads the list the viewer was opened for (the screen key [fromScreen] and, for
 * folder and WhatsApp screens, [folderPath]; see MediaRepository3.getItemsForScreen) and publishes it
 * in [repository]'s loading state: LoadingState while it reads, then a ListResult (empty when the
 * repository has no list for the screen).
 */
class LoadMediaBlock(
    private val repository: MediaMover,
    private val fromScreen: String,
    private val folderPath: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        repository._loadingState.value = LoadingState
        val items = repository.repository.getItemsForScreen(fromScreen, folderPath) as? List<*>
        repository._loadingState.value = ListResult(items ?: emptyList<Any>())
    }
}
