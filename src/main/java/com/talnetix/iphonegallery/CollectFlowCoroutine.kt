package com.talnetix.iphonegallery

suspend fun PlaybackState.updateFitMode(fit: WallpaperFitMode) {
    val preferences = preferencesRepository
    // fit is written through the DataStore transform as given.
    preferences.playerPreferencesDataSource.edit { PlayerPreferencesCopyCoroutine(fit).invoke(it) }
}
