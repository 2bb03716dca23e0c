package com.talnetix.iphonegallery

/**
 * The scroll or press gesture the player is handling: horizontal seeking, a vertical swipe for
 * volume or brightness, fast playback on long press, or a two-finger zoom.
 */
enum class GestureType {
    SEEK,
    SWIPE,
    FAST_PLAYBACK,
    ZOOM
}
