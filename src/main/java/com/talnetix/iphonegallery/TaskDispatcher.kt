package com.talnetix.iphonegallery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The dispatcher the album tasks run on: the main thread, since they end in view updates.
 */
object TaskDispatcher {
    val dispatcher: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
