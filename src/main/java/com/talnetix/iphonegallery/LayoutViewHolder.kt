package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * Folder row holder of [AlbumsAdapter] that keeps its view binding.
 */
class LayoutViewHolder(val adapter: AlbumsAdapter, val _binding: FolderItemBinding) : RecyclerView.ViewHolder(_binding.root as ConstraintLayout)
