package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

/**
 * A video cell of [GalleryAdapter]: thumbnail, duration strip and selection views.
 */
class VideoItemViewHolder(val adapter: GalleryAdapter, val binding: VideoItemBinding) :
    RecyclerView.ViewHolder(binding.root)
