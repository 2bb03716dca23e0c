package com.talnetix.iphonegallery

/**
 * The result asking for the work to be retried.
 */
class RetryResult : WorkResult {
    override fun toString(): String = "Retry {}"
}
