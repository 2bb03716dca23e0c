package com.talnetix.iphonegallery

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

/**
 * A [GalleryAdapter] cell made of a root and two views: a PIN key (delete icon, digit) or a
 * feedback photo (photo, remove button).
 */
class PinKeyViewHolder(val adapter: GalleryAdapter, val binding: ConstraintItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * The digit's text size in pixels as the key layout sets it; the delete icon is sized to match.
     */
    val thumbnailSize: Int
        get() = (binding.second as TextView).textSize.toInt()
}
