package com.talnetix.iphonegallery

/**
 * Runs one worker; [result] takes the worker's result and [onWorkFinished] runs once it ends.
 */
interface WorkerRunner {
    val workSpec: WorkSpecInfo
    var result: WorkResult?
    fun onWorkFinished()

    companion object {
        /** Tag the runner's log entries carry. */
        const val logTag: Int = 0
    }
}
