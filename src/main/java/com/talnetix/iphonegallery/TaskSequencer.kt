package com.talnetix.iphonegallery

/**
 * Runs queued tasks one after another; [scheduleNext] starts the next one.
 */
interface TaskSequencer {
    fun scheduleNext()
}
