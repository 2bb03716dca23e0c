package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

/**
 * ViewHolder for one album cell of [AlbumAdapter].
 */
class AlbumViewHolder(val adapter: AlbumAdapter, _binding: CellBinding) :
    RecyclerView.ViewHolder(_binding.getRoot()) {
    /**
     * Kept so onBindViewHolder can reach the cell's views.
     */
    val binding: CellBinding = _binding
}
