package com.talnetix.iphonegallery.model

import android.graphics.Color

/**
 * Colour and width of one drawn stroke. The canvas keeps one instance per finished stroke and a
 * fresh copy for the next one, so changing the current options never alters strokes already drawn.
 */
data class PaintOptions(
    var color: Int = Color.BLACK,
    var strokeWidth: Float = 8f
)
