/*
 * Routes a click on any view to listener.onItemClick with the stored position; both mode values
 * behave the same.
 */
package com.talnetix.iphonegallery

import android.view.View

class ItemClickListener(val listener: TypedWrapper, val position: Int, val mode: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 ->listener.onItemClick(position)
            else ->listener.onItemClick(position)
        }
    }
}
