package com.talnetix.iphonegallery

/**
 * Whether seeking jumps to the nearest key frame. AUTO turns it on only for media at least
 * minDurationForFastSeek long.
 */
enum class FastSeekMode {
    AUTO,
    ENABLE,
    DISABLE
}
