/*
 * Holds a cell binding, whose root becomes the item view, plus its adapter.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

class MediaViewHolder3(
    val adapter: MediaGridAdapter2,
    val binding: CellBinding
) : RecyclerView.ViewHolder(binding.getRoot())
