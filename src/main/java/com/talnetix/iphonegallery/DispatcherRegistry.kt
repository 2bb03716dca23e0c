package com.talnetix.iphonegallery

import kotlinx.coroutines.Dispatchers

/**
 * Gives the kotlinx [Dispatchers] registry itself.
 */
object DispatcherRegistry {
    val instance: Dispatchers
        get() = Dispatchers
}
