package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * A language cell of [GalleryAdapter] (flag, selection mark, name). The binding root must be a
 * ConstraintLayout, or this cast throws.
 */
class BindingViewHolder6(val adapter: GalleryAdapter, val binding: ItemBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
