package com.talnetix.iphonegallery

/**
 * Told of session errors with the window and period they happened in.
 */
interface SessionErrorListener {
    fun onSessionError(windowIndex: Int, periodId: PeriodInfo?, error: Exception?)
}
