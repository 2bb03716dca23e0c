package com.talnetix.iphonegallery

/**
 * Seek information that keeps [source]'s known duration over the wrapped [index], whose own
 * duration is unset.
 */
class LiveTimelineWrapper(private val source: PreparedSource, private val index: SeekIndex) : SeekIndex {
    override fun durationUs(): Long = source.timeline

    override fun isSeekable(): Boolean = index.isSeekable()
}
