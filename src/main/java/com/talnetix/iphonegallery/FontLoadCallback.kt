package com.talnetix.iphonegallery

import android.graphics.Typeface

/**
 * Told the typeface a font load retrieved.
 */
interface FontLoadCallback {
    fun onFontRetrieved(typeface: Typeface)
}
