/*
 * Is a RecyclerView holder that keeps its GalleryAdapter and cell binding, and uses the binding's
 * root view as its item view.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

class VideoViewHolder(val adapter: GalleryAdapter, val _binding: CellBinding) :
    RecyclerView.ViewHolder(_binding.getRoot())
