package com.talnetix.iphonegallery

/**
 * Something whose current count can be read.
 */
interface CountSource {
    fun currentCount(): Int
}
