package com.talnetix.iphonegallery

// Reference to createSegment: builds a new semaphore segment after the given one
object CreateSegmentReference : (Long, SemaphoreSegment?) -> SemaphoreSegment {
    override fun invoke(longValue: Long, prev: SemaphoreSegment?): SemaphoreSegment {
        // Passes the index and previous segment through; the third argument is always 0.
        return SemaphoreSegment(longValue, prev, 0)
    }
}
