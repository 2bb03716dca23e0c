package com.talnetix.iphonegallery

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

/**
 * Resolves a color resource against the context's theme.
 */
object ResourceUtils {
    @JvmStatic
    @ColorInt
    fun getColor(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
