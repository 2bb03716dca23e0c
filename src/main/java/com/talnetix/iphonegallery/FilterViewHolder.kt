package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

/**
 * An editor cell of [GalleryAdapter] made of a root and three views: a filter (card, preview,
 * name) or an aspect ratio (image, the root again, name).
 */
class FilterViewHolder(val adapter: GalleryAdapter, val binding: ItemBinding) :
    RecyclerView.ViewHolder(binding.root)
