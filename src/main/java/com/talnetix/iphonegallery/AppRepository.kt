package com.talnetix.iphonegallery

import android.app.Application
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Holds the language list state for the language screen. loadAlbums publishes loading, the
 * language list or an error into [state], and the screen collects the same flow as [items].
 */
class AppRepository(val application: Application) {
    /**
     * Starts as loading, so a collector sees the progress state before the first list.
     */
    val state = MutableStateFlow<Any>(LoadingEvent())

    val items: StateFlow<Any> = state
}
