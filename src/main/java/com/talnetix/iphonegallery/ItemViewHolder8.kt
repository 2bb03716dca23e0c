/*
 * Gallery list holder; the binding root must be a ConstraintLayout, or construction throws
 * ClassCastException.
 */
package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder8(val adapter: GalleryAdapter, val binding: ItemBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
