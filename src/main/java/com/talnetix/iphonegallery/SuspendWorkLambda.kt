package com.talnetix.iphonegallery

// Work that clears all registrations of the holder's registrar.
fun deleteAllRegistrations(holder: MeasurementHolder): suspend WorkScope.() -> Unit = {
    holder.registrar.deleteRegistrations(null)
}
