/*
 * Forwards a long press to the listener's onItemLongPress with the position captured at creation;
 * both mode branches make the same call.
 */
package com.talnetix.iphonegallery

import android.view.View

class ItemLongClickListener2(
    private val listener: ItemClickListener3,
    private val position: Int,
    private val mode: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        when (mode) {
            0 -> {
                listener.onItemLongPress(position)
            }
            else -> {
                listener.onItemLongPress(position)
            }
        }
        // Returning true marks the long press as consumed, so the view does not also perform a
        // click for it.
        return true
    }
}
