package com.talnetix.iphonegallery

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

/**
 * The color resource resolved against this context's theme.
 */
@ColorInt
fun Context.color(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

@ColorInt
fun Context.getColorCompat(@ColorRes id: Int): Int = ContextCompat.getColor(this, id)

/**
 * Loads a drawable from [resources], styled by [theme] when one is given. Null when the resource
 * holds no drawable.
 */
fun getDrawable(resources: Resources, @DrawableRes id: Int, theme: Resources.Theme?): Drawable? =
    ResourcesCompat.getDrawable(resources, id, theme)
