package com.talnetix.iphonegallery

suspend fun WallpaperFitMode.updateFitMode(fit: FitMode?) {
    val preferences = preferencesRepository
    // fit is written through the DataStore transform as given, null included.
    preferences.dataStore.updateData(ApplyFitMode(fit, null))
}
