/*
 * Posted to set a view's visibility: VISIBLE only when alpha is exactly 1.0f, so 0.5f gives GONE.
 */
package com.talnetix.iphonegallery

import android.view.View

class VisibilityAlphaRunnable(private val view: View, private val alpha: Float) :
    Runnable {
    private val visible = true
    override fun run() {
        if (alpha == 1.0f && visible) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
    }
}
