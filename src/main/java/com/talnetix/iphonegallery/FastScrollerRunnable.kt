/*
 * Runs one of three fast-scroller UI actions, chosen by intValue. 0 installs the handle's touch
 * listener, 1 realigns the handle and popup for the current scroll direction, and any other value
 * resets the handle's scale to 1.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.helper.RecyclerViewFastScroller

public class FastScrollerRunnable(val fastScroller: RecyclerViewFastScroller,
                               val intValue: Int) : Runnable {
    override fun run() {
        when (intValue) {
            0 -> {
                val touchListener = GestureTouchListener(fastScroller, 6)
                fastScroller.handleImageView.setOnTouchListener(touchListener)
            }
            1 -> {
                // The handle is reset to 0 on the axis across the track. The popup is placed so
                // that it ends exactly at the track's leading edge on that axis.
                when (fastScroller.direction) {
                    ScrollDirection.VERTICAL -> {
                        fastScroller.handleImageView.x = 0f
                        fastScroller.popupTextView.x = fastScroller.trackView.x - fastScroller.popupTextView.width
                    }
                    ScrollDirection.HORIZONTAL -> {
                        fastScroller.handleImageView.y = 0f
                        fastScroller.popupTextView.y = fastScroller.trackView.y - fastScroller.popupTextView.height
                    }
                }
                // Calls the scroll listener once with zero deltas, as if the list had moved by
                // nothing, right after the realignment.
                fastScroller.scrollListener.onScrolled(fastScroller.recyclerView, 0, 0)
            }
            else -> {
                fastScroller.handleImageView.scaleX = 1.0f
                fastScroller.handleImageView.scaleY = 1.0f
            }
        }
    }
}
