package com.talnetix.iphonegallery

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/**
 * Loads a drawable styled by the context's theme.
 */
object DrawableHelper {
    @JvmStatic
    fun getDrawable(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)
}
