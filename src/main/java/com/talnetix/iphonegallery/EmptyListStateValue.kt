package com.talnetix.iphonegallery

/**
 * No photos yet: the grid is hidden and the shimmer for the current view mode is shown. Also the
 * idle value of the copy progress state. One shared instance.
 */
object EmptyListStateValue : PhotoListState {
    override fun toString(): String = "Loading"
}
