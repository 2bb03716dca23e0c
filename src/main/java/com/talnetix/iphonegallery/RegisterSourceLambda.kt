/*
 * A suspending call object that passes its stored attribution source URI and optional input event
 * to registerSource on the holder's mMeasurementManager.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.MeasurementApiClient as MeasurementHolder

import android.net.Uri
import android.view.InputEvent

class RegisterSourceLambda(
    private val holder: MeasurementHolder,
    private val attributionSource: Uri,
    private val inputEvent: InputEvent?
) {
    suspend operator fun invoke() {
        holder.mMeasurementManager.registerSource(attributionSource, inputEvent)
    }
}
