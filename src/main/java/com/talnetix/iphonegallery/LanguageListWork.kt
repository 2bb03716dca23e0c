package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation

/**
 * The language screen's list work: [loadAlbums] publishes loading, then the language list or an
 * error, into the repository of [viewModel]. [completion] keeps the two-argument form its caller
 * uses; it passes null and it is not used.
 */
class LanguageListWork(
    private val viewModel: AppViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        loadAlbums(viewModel.repository)
    }
}
