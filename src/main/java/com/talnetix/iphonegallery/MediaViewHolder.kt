/*
 * A RecyclerView holder for a CellSecureAlbumsBinding, whose root must be a ConstraintLayout; it
 * also keeps its adapter.
 */
package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class MediaViewHolder(
    private val adapter: AlbumStatusAdapter,
    val binding: CellSecureAlbumsBinding,
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
