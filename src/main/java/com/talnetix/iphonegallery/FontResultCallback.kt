package com.talnetix.iphonegallery

import android.graphics.Typeface

/**
 * Told the typeface a font request retrieved.
 */
interface FontResultCallback {
    fun onFontRetrieved(typeface: Typeface)
}
