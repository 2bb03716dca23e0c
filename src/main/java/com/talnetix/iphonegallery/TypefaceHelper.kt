package com.talnetix.iphonegallery

import android.content.Context
import android.graphics.Typeface
import androidx.core.graphics.TypefaceCompat
import androidx.core.provider.FontsContractCompat

/**
 * Builds typefaces from downloaded fonts (androidx.core's TypefaceCompat).
 */
object TypefaceHelper {
    /** The implementation used on this device. */
    @JvmField
    val impl = TypefaceHelper

    /** A typeface of [style] from the font files in [fonts], or null when none could be read. */
    fun createFromFontInfo(context: Context, fonts: Array<FontsContractCompat.FontInfo>, style: Int): Typeface? =
        TypefaceCompat.createFromFontInfo(context, null, fonts, style)
}
