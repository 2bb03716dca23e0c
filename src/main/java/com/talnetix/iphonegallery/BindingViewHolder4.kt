/*
 * RecyclerView row holder keeping a ConstraintItemBinding and MediaListAdapter2; the cast fails
 * unless the root is a ConstraintLayout.
 */
package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder4(
    val owner: MediaListAdapter2,
    val binding: ConstraintItemBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
