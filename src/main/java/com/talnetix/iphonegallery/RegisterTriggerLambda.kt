package com.talnetix.iphonegallery

import android.net.Uri

class RegisterTriggerLambda(
    private val holder: MeasurementHolder,
    private val attributionSource: Uri
) {
    /**
     * attributionSource is registered as a trigger URI, not as a source.
     */
    suspend operator fun invoke() {
        holder.registrar.registerTrigger(attributionSource)
    }
}
