package com.talnetix.iphonegallery

/**
 * Seek information of a source: its duration and whether it can seek.
 */
interface SeekIndex {
    fun durationUs(): Long
    fun isSeekable(): Boolean
}
