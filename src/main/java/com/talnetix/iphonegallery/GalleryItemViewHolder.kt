package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

/**
 * Row holder of [AlbumsAdapter] that keeps its view binding.
 */
class GalleryItemViewHolder(val adapter: AlbumsAdapter, val binding: AlbumsListItemBinding) : RecyclerView.ViewHolder(binding.root)
