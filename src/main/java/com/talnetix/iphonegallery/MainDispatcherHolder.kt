package com.talnetix.iphonegallery

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * The main-thread dispatcher under the two names the screens read it by; both are the same
 * dispatcher.
 */
object MainDispatcherHolder {
    val dispatcher: MainCoroutineDispatcher
        get() = Dispatchers.Main

    val mainDispatcher: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
