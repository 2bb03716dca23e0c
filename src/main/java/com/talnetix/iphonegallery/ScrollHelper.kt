package com.talnetix.iphonegallery

/**
 * Scrolling work that was put off until the next frame.
 */
interface ScrollHelper {
    fun runDeferred()

    companion object {
        /** Runs [helper]'s deferred scrolling now. */
        fun runDeferred(helper: ScrollHelper) {
            helper.runDeferred()
        }
    }
}
