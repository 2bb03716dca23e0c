package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

/**
 * Holds the photo item binding; its root becomes the itemView.
 */
class BindingViewHolder(val binding: PhotoItemBinding) :
    RecyclerView.ViewHolder(binding.root)
