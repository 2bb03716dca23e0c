/*
 * Holds the binding for one video grid cell of AlbumStatusAdapter.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

class SecureAlbumViewHolder(val adapter: AlbumStatusAdapter, val binding: CellWhatsAppVideosGridItemBinding) :
    RecyclerView.ViewHolder(binding.root)
