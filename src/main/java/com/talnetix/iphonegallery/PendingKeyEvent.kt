package com.talnetix.iphonegallery

/**
 * A key event waiting for its request; [pendingTask] is cleared once it is handled.
 */
interface PendingKeyEvent {
    val requestState: RequestState
    var pendingTask: Any?
}
