package com.talnetix.iphonegallery

/**
 * Told the count of a [CountSource].
 */
interface CountListener {
    fun onCountChanged(count: Int)
}
