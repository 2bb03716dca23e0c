package com.talnetix.iphonegallery

/**
 * Process-wide flags of the feedback flow. statusAvailable is raised once a feedback mail with
 * its details has been handed to a mail app.
 */
object AppState {
    @JvmField
    var statusAvailable: Boolean = false
}
