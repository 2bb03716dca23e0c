package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * io is Dispatchers.IO, background the Default pool and main the main thread.
 */
object CoroutineDispatchers {
    val io: CoroutineDispatcher
        get() = Dispatchers.IO

    val background: CoroutineDispatcher
        get() = Dispatchers.Default

    val main: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
