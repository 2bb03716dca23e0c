/*
 * Click listener for the video screen whose action is fixed by an integer code at construction.
 */
package com.talnetix.iphonegallery

import android.view.View

internal class ScrollToTopClickListener2(
    private val owner: VideoFragment,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Code 0 leaves selection mode, 1 scrolls the albums list to the top, and any other value
        // scrolls the video items list to the top.
        when (type) {
            0 -> {
                owner.exitSelectionMode()
            }
            1 -> {
                owner._binding.rvAlbums.smoothScrollToPosition(0)
            }
            else -> {
                owner._binding.rvVideoItems.smoothScrollToPosition(0)
            }
        }
    }
}
