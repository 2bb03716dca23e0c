/*
 * Calls registerWebTrigger on the client's measurement manager, passing null.
 */
package com.talnetix.iphonegallery

internal suspend fun MeasurementApiClient.registerWebTrigger() {
    mMeasurementManager.registerWebTrigger(null)
}
