/*
 * An ImageState that carries a drawable, a loaded flag and its type.
 */
package com.talnetix.iphonegallery

import android.graphics.drawable.Drawable

data class DrawableEntry(
    val drawable: Drawable,
    val isLoaded: Boolean,
    val drawableType: DrawableType
) : ImageState()
