package com.talnetix.iphonegallery

import android.util.Log

/**
 * The work logger: debug, info and error entries, with an optional throwable.
 */
open class WorkLogger {
    open fun debug() {}

    open fun info(throwable: Throwable?) {
        Log.i(TAG, "", throwable)
    }

    open fun error() {}

    open fun error(throwable: Throwable?) {
        Log.e(TAG, "", throwable)
    }

    companion object {
        private const val TAG = "WorkLogger"
        private val instance = WorkLogger()

        /** The shared logger. */
        @JvmStatic
        fun get(): WorkLogger = instance
    }
}
