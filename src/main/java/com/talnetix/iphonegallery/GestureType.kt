package com.talnetix.iphonegallery

/**
 * The scroll or press gesture the player is handling: horizontal seeking, a vertical swipe for
 * volume or brightness, or fast playback on long press.
 */
enum class GestureType {
    SEEK,
    SWIPE,
    FAST_PLAYBACK
}
