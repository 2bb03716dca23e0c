package com.talnetix.iphonegallery

/**
 * Turns a future's value into another.
 */
interface FutureTransform {
    fun apply(value: Any?): Any?
}
