/*
 * Forwards a long click to listener.onItemLongPress with the stored position and returns true,
 * marking the event consumed.
 */
package com.talnetix.iphonegallery

import android.view.View

class ItemLongClickListener(
    val listener: TypedWrapper,
    val position: Int,
    val caseIndex: Int
) : View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        listener.onItemLongPress(position)
        return true
    }

}
