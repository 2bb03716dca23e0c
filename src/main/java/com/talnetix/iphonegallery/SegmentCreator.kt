package com.talnetix.iphonegallery

/** A lambda to create segments with given [id] and [prev] segments. */
class SegmentCreator : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(id: Long, prev: SemaphoreSegment?): SemaphoreSegment =
        SemaphoreSegment(id, prev, 0)
    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    companion object { val SEGMENT_CREATOR = SegmentCreator() }
}
