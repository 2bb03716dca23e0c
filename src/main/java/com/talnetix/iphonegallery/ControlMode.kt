package com.talnetix.iphonegallery

/**
 * Which playback buttons the player shows: seek buttons, play/pause, both, or none.
 */
enum class ControlMode {
    FAST_FORWARD_AND_REWIND,
    BOTH,
    PLAY_PAUSE,
    NONE
}
