/*
 * Runs the gallery load action for a fragment on the main dispatcher, suspending the caller until
 * it finishes.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FlowSubscribeCoroutine(val fragment: PhotoGalleryFragment) {
    suspend operator fun invoke() {
        withContext(Dispatchers.Main) { LoadGalleryAction(fragment).run() }
    }
}
