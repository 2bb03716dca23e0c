package com.talnetix.iphonegallery

class LoadDataSuspend(
    private val owner: WhatsAppImagesFragment
) {

    // Runs the status collection in the dispatcher's context and waits for it.
    suspend fun load() {
        o00oO0o(oooO00O0.OooO00o, StatusCollector(owner))
    }
}
