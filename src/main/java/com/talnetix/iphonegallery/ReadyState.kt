package com.talnetix.iphonegallery

/**
 * The job finished; value holds what it produced (a list, a bitmap, a uri), message an optional
 * note.
 */
data class ReadyState(val value: Any?, val message: String? = null) : LoadResult {
    override fun toString(): String = "Success(value=$value, message=$message)"
}
