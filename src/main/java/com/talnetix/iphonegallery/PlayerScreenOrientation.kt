package com.talnetix.iphonegallery

/**
 * How the player sets the screen orientation. VIDEO_ORIENTATION follows the video: portrait when
 * it is taller than wide, landscape otherwise.
 */
enum class PlayerScreenOrientation {
    VIDEO_ORIENTATION
}
