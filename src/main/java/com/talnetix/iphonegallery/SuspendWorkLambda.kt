package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.MeasurementApiClient as MeasurementHolder
import kotlinx.coroutines.CoroutineScope as WorkScope

// Work that clears all registrations of the holder's registrar.
fun deleteAllRegistrations(holder: MeasurementHolder): suspend WorkScope.() -> Unit = {
    holder.mMeasurementManager.deleteRegistrations(null)
}
