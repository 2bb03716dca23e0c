package com.talnetix.iphonegallery

import android.util.Log

/**
 * Logs warnings and errors with their throwable to the Android log.
 */
object Logger {
    private const val TAG = "Logger"

    fun error(message: String, throwable: Throwable?) {
        Log.e(TAG, message, throwable)
    }

    fun warn(message: String, throwable: Throwable?) {
        Log.w(TAG, message, throwable)
    }
}
