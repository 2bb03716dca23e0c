/*
 * A RecyclerView holder that keeps its owning adapter and a cell binding whose root is cast to
 * SquareLayout.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.customView.SquareLayout

class ItemViewHolder7(val adapter: MediaListAdapter, val binding: CellBinding) :
    RecyclerView.ViewHolder(binding.root as SquareLayout)
