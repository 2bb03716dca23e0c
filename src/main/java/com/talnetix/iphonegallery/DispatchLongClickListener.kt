/*
 * Forwards a long press on an albums row to onItemLongClick with the row's adapter position,
 * casting the holder to LayoutViewHolder for kind 0 and to GalleryItemViewHolder otherwise.
 */
package com.talnetix.iphonegallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class DispatchLongClickListener(
    val listener: ItemClickListener3,
    val holder: RecyclerView.ViewHolder,
    val kind: Int,
) : View.OnLongClickListener {
    override fun onLongClick(p0: View?): Boolean {
        when (kind) {
            0 -> (listener as ItemClickListener3).onItemLongClick(
                (holder as LayoutViewHolder).absoluteAdapterPosition
            )
            else -> (listener as ItemClickListener3).onItemLongClick(
                (holder as GalleryItemViewHolder).absoluteAdapterPosition
            )
        }
        // Returning true consumes the long press.
        return true
    }
}
