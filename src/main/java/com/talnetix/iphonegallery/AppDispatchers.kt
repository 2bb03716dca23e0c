package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainCoroutineDispatcher

/**
 * Dispatchers by role: every IO name is Dispatchers.IO, the background and work names are the
 * shared Default pool, and main and dispatcher run on the main thread.
 */
object AppDispatchers {
    val IO: CoroutineDispatcher
        get() = Dispatchers.IO

    val io: CoroutineDispatcher
        get() = Dispatchers.IO

    val ioDispatcher: CoroutineDispatcher
        get() = Dispatchers.IO

    val IO_KEY: CoroutineDispatcher
        get() = Dispatchers.IO

    val ioKey: CoroutineDispatcher
        get() = Dispatchers.IO

    val background: CoroutineDispatcher
        get() = Dispatchers.Default

    val work: CoroutineDispatcher
        get() = Dispatchers.Default

    val defaultDispatcher: CoroutineDispatcher
        get() = Dispatchers.Default

    val main: MainCoroutineDispatcher
        get() = Dispatchers.Main

    val dispatcher: MainCoroutineDispatcher
        get() = Dispatchers.Main
}
