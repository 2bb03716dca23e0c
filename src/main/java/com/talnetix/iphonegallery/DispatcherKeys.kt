/*
 * Exposes dispatcher references as static fields, through @JvmField on an object, so Java code can
 * read them directly; each value is taken once, when the object is first loaded.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * Every name but backgroundDispatcher is Dispatchers.IO; backgroundDispatcher is the Default pool.
 */
object DispatcherKeys {
    @JvmField
    val IO: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val io: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val ioDispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    @JvmField
    val backgroundDispatcher: CoroutineDispatcher = Dispatchers.Default
}
