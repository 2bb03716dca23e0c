/*
 * Holds the binding for one photo grid cell of AlbumStatusAdapter.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

class RecycleBinViewHolder(val adapter: AlbumStatusAdapter, val binding: CellWhatsAppPhotosGridItemBinding) :
    RecyclerView.ViewHolder(binding.root)
