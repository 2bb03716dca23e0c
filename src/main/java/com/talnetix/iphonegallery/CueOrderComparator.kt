package com.talnetix.iphonegallery

/**
 * A comparator whose order depends on [kind]; kind 22 orders timed cues by start time.
 */
class CueOrderComparator(private val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        22 -> (first as TimedCue).startTimeUs.compareTo((second as TimedCue).startTimeUs)
        else -> throw IllegalArgumentException("Unknown comparator kind $kind")
    }
}
