/*
 * Wraps a generated cell binding as a RecyclerView holder; the cast throws unless the binding's
 * root is a ConstraintLayout.
 */
package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder3(val binding: CellBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
