/*
 * Suspends until the holder's mMeasurementManager reports the measurement API status, then returns
 * that Int.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.MeasurementApiClient as MeasurementHolder

class MeasurementStatusLambda(
    private val holder: MeasurementHolder
) {
    suspend operator fun invoke(): Int {
        return holder.mMeasurementManager.getMeasurementApiStatus()
    }
}
