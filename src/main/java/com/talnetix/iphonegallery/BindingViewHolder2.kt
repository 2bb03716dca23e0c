package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a reference to the adapter and the create-new-folder cell binding; the item view is the
 * binding's root.
 */
internal class BindingViewHolder2(val adapter: AlbumStatusAdapter, val binding: CellCreateNewFolderBinding) : RecyclerView.ViewHolder(binding.getRoot())
