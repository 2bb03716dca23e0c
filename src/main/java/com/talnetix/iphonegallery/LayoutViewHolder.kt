package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Folder row holder of [AlbumsAdapter] that keeps its view binding.
 */
class LayoutViewHolder(val adapter: AlbumsAdapter, val binding: FolderItemBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
