/*
 * Builds a fast-scroller object on each invoke: mode 0 gives a FastScrollerHelper, and every other
 * mode gives a FastScrollerDelegate built with 1.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.helper.RecyclerViewFastScroller

class FastScrollerFactory(
    private val scroller: RecyclerViewFastScroller,
    private val mode: Int
) : () -> Any {

    override fun invoke(): Any {
        return when (mode) {
            0 -> {
                FastScrollerHelper(scroller)
            }

            else -> {
                FastScrollerDelegate(scroller, 1)
            }
        }
    }
}
