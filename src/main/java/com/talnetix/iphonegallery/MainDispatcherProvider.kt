/*
 * Exposes the main-thread coroutine dispatcher through one object property.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The main-thread dispatcher.
 */
object MainDispatcherProvider {
    /**
     * A getter with no backing field, so each read goes back to Dispatchers.Main.
     */
    val mainDispatcher: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
