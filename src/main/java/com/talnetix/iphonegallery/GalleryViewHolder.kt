package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.customView.SquareLayout

// ViewHolders
class GalleryViewHolder(val binding: CellBinding) : RecyclerView.ViewHolder(binding.root as SquareLayout)
