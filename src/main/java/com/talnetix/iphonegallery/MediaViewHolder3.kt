package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds one cell binding, whose root becomes this holder's itemView.
 */
class MediaViewHolder3(
    private val adapter: MediaGridAdapter2,
    private val _binding: CellBinding
) : RecyclerView.ViewHolder(_binding.getRoot())
