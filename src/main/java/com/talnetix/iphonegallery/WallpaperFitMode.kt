package com.talnetix.iphonegallery

/**
 * How the video picture is fitted into the player view. The player cycles through values() in
 * order, so the order is the order the scale button shows them.
 */
enum class WallpaperFitMode {
    BEST_FIT,
    STRETCH,
    CROP,
    HUNDRED_PERCENT
}
