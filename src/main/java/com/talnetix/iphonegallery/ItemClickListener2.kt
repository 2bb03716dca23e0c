/*
 * Forwards a view click to the listener's onItemClick with the position captured at creation; both
 * mode branches make the same call.
 */
package com.talnetix.iphonegallery

import android.view.View

class ItemClickListener2(
    private val listener: ItemClickListener3,
    private val position: Int,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> listener.onItemClick(position)
            else -> listener.onItemClick(position)
        }
    }
}
