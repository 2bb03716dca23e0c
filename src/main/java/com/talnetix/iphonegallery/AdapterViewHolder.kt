/*
 * Pairs a list row's binding with the adapter that owns the row.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

class AdapterViewHolder(
    val parentAdapter: MediaListAdapter2,
    val binding: ConstraintItemBinding
) :
    RecyclerView.ViewHolder(binding.root) {
}
