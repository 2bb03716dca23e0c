/*
 * Click listener wrapping a View callback, with its own throttle timer for each instance.
 */
package com.talnetix.iphonegallery

import android.view.View

// Ignores clicks that arrive within defaultInterval milliseconds of the last handled one
class SafeClickListener constructor(
    onSafeCLick: Function1<View, Unit>
) :
    View.OnClickListener {
    private var lastClickTime: Long = 0
    private val defaultInterval: Int = 1000
    private val onSafeClick: Function1<View, Unit>

    init {
        this.onSafeClick = onSafeCLick
    }

    public override fun onClick(v: View) {
        // lastClickTime starts at 0, so the first click passes; dropped clicks leave the timer
        // unchanged.
        if ((System.currentTimeMillis() - lastClickTime) < defaultInterval) return
        lastClickTime = System.currentTimeMillis()
        onSafeClick.invoke(v)
    }
}
