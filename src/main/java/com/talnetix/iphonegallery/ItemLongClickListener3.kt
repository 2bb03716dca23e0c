/*
 * Long-press handler that passes the item and the holder's absolute adapter position to the grid
 * adapter, consuming the event.
 */
package com.talnetix.iphonegallery

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.model.MediaItem

class ItemLongClickListener3(owner: MediaGridAdapter2, val item: MediaItem, val holder: RecyclerView.ViewHolder, type: Int): View.OnLongClickListener {
    val owner = owner
    val type = type
    override fun onLongClick(v: View?): Boolean {
        // Type 0 requires a SquareViewHolder3 and other types a MediaViewHolder3; a mismatched
        // holder throws ClassCastException.
        return if (type == 0) {
            owner as MediaGridAdapter2
            holder as SquareViewHolder3
            owner.onItemLongPress(item, holder.absoluteAdapterPosition)
            true
        } else {
            owner as MediaGridAdapter2
            holder as MediaViewHolder3
            owner.onItemLongPress(item, holder.absoluteAdapterPosition)
            true
        }
    }

}
