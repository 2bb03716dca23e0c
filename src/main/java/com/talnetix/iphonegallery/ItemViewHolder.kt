/*
 * A RecyclerView holder for a cell binding whose root must be a ConstraintLayout, or the cast
 * fails.
 */
package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder(private val adapter: SearchResultsAdapter, private val _binding: CellBinding) :
    RecyclerView.ViewHolder(_binding.getRoot() as ConstraintLayout)
