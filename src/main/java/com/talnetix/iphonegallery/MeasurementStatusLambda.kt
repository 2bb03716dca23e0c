package com.talnetix.iphonegallery

class MeasurementStatusLambda(
    private val holder: MeasurementHolder
) {
    /**
     * Suspends until the registrar reports the measurement API status code.
     */
    suspend operator fun invoke(): Int {
        return holder.registrar.getMeasurementApiStatus()
    }
}
