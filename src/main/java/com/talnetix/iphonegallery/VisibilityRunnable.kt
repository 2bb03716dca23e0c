/*
 * The constructor picks one of two actions. The one-argument form only makes the view visible. The
 * two-argument form calls ViewUtils.showKeyboard with the given flag.
 */
package com.talnetix.iphonegallery

import android.view.View

import com.google.android.material.internal.ViewUtils

class VisibilityRunnable private constructor(
    val kind: Int,
    val view: View,
    val visible: Boolean
) : Runnable {

    constructor(view: View) : this(0, view, true)

    constructor(view: View, visible: Boolean) : this(1, view, visible)

    override fun run() {
        when (kind) {
            0 -> if (visible) view.visibility = View.VISIBLE
            else -> ViewUtils.showKeyboard(view, visible)
        }
    }
}
