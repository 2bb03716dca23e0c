package com.talnetix.iphonegallery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadDataSuspend(
    private val owner: WhatsAppImagesFragment
) {

    // Runs the status collection in the dispatcher's context and waits for it.
    suspend fun load() {
        withContext(Dispatchers.Main) { StatusCollector(owner).collectStatus() }
    }
}
