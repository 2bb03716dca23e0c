package com.talnetix.iphonegallery

/**
 * The job has started and has no result yet. Each instance is a new value, so emitting it again
 * reaches collectors of a state flow even when the previous value was also loading.
 */
class LoadingEvent : LoadResult {
    override fun toString(): String = "Loading"
}
