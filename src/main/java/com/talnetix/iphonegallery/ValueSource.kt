package com.talnetix.iphonegallery

/**
 * Something holding a current value.
 */
interface ValueSource {
    val currentValue: Any?
}
