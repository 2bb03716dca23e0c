/*
 * RecyclerView view holder exposing the ConstraintItemBinding whose root it holds.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder5(
    _binding: ConstraintItemBinding
) : RecyclerView.ViewHolder(_binding.root) {
    val binding: ConstraintItemBinding = _binding
}
