package com.talnetix.iphonegallery

/**
 * Seek information of a source that cannot seek, with the given duration.
 */
class UnseekableTimeline(private val durationUs: Long) : SeekIndex {
    override fun durationUs(): Long = durationUs

    override fun isSeekable(): Boolean = false
}
