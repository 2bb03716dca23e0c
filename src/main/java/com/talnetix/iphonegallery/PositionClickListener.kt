/*
 * Forwards a view click to the wrapped listener as an item click carrying the position fixed at
 * construction.
 */
package com.talnetix.iphonegallery

import android.view.View

class PositionClickListener(
    private val listener: TypedWrapper,
    private val position: Int,
    private val clickKind: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (clickKind) {
            0 -> listener.onItemClick(position)
            else -> listener.onItemClick(position)
        }
    }
}
