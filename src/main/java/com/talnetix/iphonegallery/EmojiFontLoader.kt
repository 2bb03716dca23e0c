package com.talnetix.iphonegallery

import android.content.Context
import androidx.core.provider.FontsContractCompat

/**
 * Loads the emoji font: fetches the font's info, and tells [listener], read under [lock], of the
 * loaded metadata or the failure; [release] runs once loading ends either way.
 */
interface EmojiFontLoader {
    val lock: Any
    val listener: Listener?
    val context: Context

    /** The fetched font: its result code (0 when OK) and the font file's uri. */
    fun fetchResult(): FontsContractCompat.FontInfo
    fun release()

    /** Told of the loaded metadata or the failure. */
    interface Listener {
        fun onLoaded(repo: Any?)
        fun onFailed(throwable: Throwable)
    }
}
