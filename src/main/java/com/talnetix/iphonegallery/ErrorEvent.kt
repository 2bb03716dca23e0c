package com.talnetix.iphonegallery

/**
 * The job failed. message is what the screen shows; value may carry partial data and is usually
 * null.
 */
data class ErrorEvent(val value: Any? = null, val message: String?) : LoadResult {
    override fun toString(): String = "Error(value=$value, message=$message)"
}
