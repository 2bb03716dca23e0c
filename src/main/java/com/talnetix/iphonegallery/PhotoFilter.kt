package com.talnetix.iphonegallery

/**
 * A GL filter with its program: initialised before use, told the output size, destroyed when
 * replaced.
 */
interface PhotoFilter {
    val programId: Int
    fun ensureInitialized()
    fun onOutputSizeChanged(width: Int, height: Int)
    fun destroy()
}
