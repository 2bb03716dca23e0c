package com.talnetix.iphonegallery

import android.view.View

/**
 * A track menu entry told when it is clicked.
 */
interface TrackMenu {
    fun onTrackClick(view: View?)

    companion object {
        /** Hands the click on [view] to [menu]. */
        @JvmStatic
        fun onTrackClick(menu: TrackMenu, view: View?) {
            menu.onTrackClick(view)
        }
    }
}
