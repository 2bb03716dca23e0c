package com.talnetix.iphonegallery

/**
 * Shape of the transparent crop hole ClipOverlayView cuts: a centred circle or the whole view
 * rectangle.
 */
enum class ClipType {
    CIRCLE,
    RECT
}
