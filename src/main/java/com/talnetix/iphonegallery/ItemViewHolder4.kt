/*
 * Keeps a cell's binding; construction throws ClassCastException unless the binding's root is a
 * SquareLayout.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.customView.SquareLayout

class ItemViewHolder4(
    _binding: CellBinding
): RecyclerView.ViewHolder(_binding.root as SquareLayout)  {
    val binding: CellBinding = _binding
}
