package com.talnetix.iphonegallery

/**
 * The axis a RecyclerViewFastScroller works on: VERTICAL runs its track down the end edge,
 * HORIZONTAL along the bottom.
 */
enum class ScrollDirection {
    VERTICAL,
    HORIZONTAL
}
