/*
 * Runs the fragment's preload on the main dispatcher and suspends until it finishes.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cacheSync(repository: PhotoGalleryFragment) {
    withContext(Dispatchers.Main) { repository.preload() }
}
