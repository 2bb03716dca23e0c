package com.talnetix.iphonegallery

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.res.ResourcesCompat

/**
 * Loads a drawable from the given resources, styled by the theme when one is given. Null when the
 * resource holds no drawable.
 */
object DrawableLoader {
    @JvmStatic
    fun getDrawable(resources: Resources, @DrawableRes id: Int, theme: Resources.Theme?): Drawable? =
        ResourcesCompat.getDrawable(resources, id, theme)
}
