package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a reference to the adapter and the header binding; the item view is the binding's root.
 */
internal class BindingViewHolder2(val adapter: AlbumStatusAdapter, val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.getRoot())
