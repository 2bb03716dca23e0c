/*
 * RecyclerView holder keeping its adapter and binding; the binding root must be a
 * ConstraintLayout.
 */
package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ConstraintItemHolder(
    val adapter: MediaListAdapter2,
    val binding: ConstraintItemBinding
) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
