/*
 * Pairs one row's view binding with its GalleryAdapter, using the binding's root as the
 * RecyclerView item view.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

class RecyclerItemHolder(
    val adapter: GalleryAdapter,
    val binding: ConstraintItemBinding
) : RecyclerView.ViewHolder(binding.root)
