package com.talnetix.iphonegallery

/**
 * The gesture that has claimed the player view. ZOOM is taken by the first pinch and blocks the
 * other gestures until the touch ends.
 */
enum class GestureMode {
    ZOOM
}
