/*
 * Recycler view holder whose binding root must be a SquareLayout; any other root makes the cast
 * throw.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.customView.SquareLayout

class SquareViewHolder(val binding: ItemBinding) :
    RecyclerView.ViewHolder(binding.root as SquareLayout)
