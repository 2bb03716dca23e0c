package com.talnetix.iphonegallery

/**
 * Listens for the value of [key]; [lastValue] holds the last one it was told.
 */
interface ValueListener {
    val key: Any?
    var lastValue: Any?
    fun onValueChanged(key: Any?, value: Any?)
}
