/*
 * A suspending call object that passes its stored URI to registerTrigger on the holder's
 * mMeasurementManager.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.MeasurementApiClient as MeasurementHolder

import android.net.Uri

class RegisterTriggerLambda(
    private val holder: MeasurementHolder,
    private val attributionSource: Uri
) {
    suspend operator fun invoke() {
        holder.mMeasurementManager.registerTrigger(attributionSource)
    }
}
