/*
 * Reports a long click with the position fixed at construction, and returns true so the event is
 * consumed.
 */
package com.talnetix.iphonegallery

import android.view.View

class LongClickPositionListener(
    val myLongClickListener: ItemClickListener3,
    val mPosition: Int,
    val variant: Int
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        myLongClickListener.onItemLongClick(mPosition)
        return true
    }
}
