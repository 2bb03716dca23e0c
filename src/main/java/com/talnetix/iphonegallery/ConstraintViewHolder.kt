/*
 * RecyclerView holder for a cell binding whose root must be a ConstraintLayout, or the cast throws
 * on construction.
 */
package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ConstraintViewHolder(val binding: CellBinding) :
    RecyclerView.ViewHolder(binding.root as ConstraintLayout)
