package com.talnetix.iphonegallery

/**
 * Holds a task waiting to run once.
 */
interface PendingRunnableHolder {
    var pending: Runnable?
}
