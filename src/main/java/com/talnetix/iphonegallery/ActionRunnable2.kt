/*
 * Wraps a no-argument function as a callable; each invocation runs that function exactly once, and
 * any type value, including ones outside 0..9, reaches that call.
 */
package com.talnetix.iphonegallery

class ActionRunnable2(
    private val function: () -> Unit, private val type: Int
) : () -> Unit {
    override fun invoke() {
        when (type) {
            in 0..1, in 3..4, in 6..7, 9 -> { function() }
            2, 8 -> { function() }
            5 -> {
                val list = PhotoGalleryFragment.mediaItems
                function()
            }
            else -> {
                val list = VideoFragment.videoList
                function()
            }
        }
    }
}
