/*
 * Holds an item binding whose root must be a SquareLayout, or the constructor cast fails.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.customView.SquareLayout

class ItemViewHolder3(_binding: ItemBinding) : RecyclerView.ViewHolder(
    _binding.root as SquareLayout
) {
    val binding = _binding
}
