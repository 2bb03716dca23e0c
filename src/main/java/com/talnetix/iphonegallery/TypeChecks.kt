package com.talnetix.iphonegallery

/**
 * Helpers for failed type checks.
 */
object TypeChecks {
    /** Throws ClassCastException naming the class of [value]. */
    @JvmStatic
    fun castFailed(value: Any?) {
        throw ClassCastException(value?.javaClass?.name)
    }
}
