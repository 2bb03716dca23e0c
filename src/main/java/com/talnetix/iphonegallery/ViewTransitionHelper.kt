package com.talnetix.iphonegallery

import android.view.View

/**
 * Shows or hides the views a transition works on.
 */
object ViewTransitionHelper {
    /** Gives every view in [views] the [visibility] (View.VISIBLE, INVISIBLE or GONE). */
    fun setViewsVisibility(visibility: Int, views: ArrayList<*>) {
        for (view in views) {
            (view as View).visibility = visibility
        }
    }
}
