package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The binding's rootView must be a ConstraintLayout, or this cast throws.
 */
class BindingViewHolder6(val _binding : ItemBinding) : RecyclerView.ViewHolder(_binding.rootView as ConstraintLayout)
