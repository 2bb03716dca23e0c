/*
 * RecyclerView holder for a cell binding whose root must be a SquareLayout, or the cast throws.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.customView.SquareLayout

class SquareViewHolder2(val binding: CellBinding) :
    RecyclerView.ViewHolder(binding.root as SquareLayout)
