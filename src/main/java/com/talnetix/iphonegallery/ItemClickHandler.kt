/*
 * Forwards a click to the listener's menu action for a fixed position; kinds 0 and 2 send
 * "itemClick" and every other kind sends "itemShare".
 */
package com.talnetix.iphonegallery

import android.view.View

internal class ItemClickHandler(
    private val listener: TypedWrapper,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View) = when (kind) {
        0 -> listener.onMenuAction(position, "itemClick")
        1 -> listener.onMenuAction(position, "itemShare")
        2 -> listener.onMenuAction(position, "itemClick")
        else -> listener.onMenuAction(position, "itemShare")
    }
}
