package com.talnetix.iphonegallery

import android.content.Context

/**
 * Loads the emoji font: fetches it, and tells [listener], read under [lock], of the loaded
 * metadata or the failure; [release] runs once loading ends either way.
 */
interface EmojiFontLoader {
    val lock: Any
    val listener: Listener?
    val context: Context

    fun fetchResult(): FontResult
    fun release()

    /** Told of the loaded metadata or the failure. */
    interface Listener {
        fun onLoaded(repo: Any?)
        fun onFailed(throwable: Throwable)
    }

    /** A fetched font: the fetch status (0 when OK) and the font file. */
    interface FontResult {
        val statusCode: Int
        val path: Any?
    }
}
