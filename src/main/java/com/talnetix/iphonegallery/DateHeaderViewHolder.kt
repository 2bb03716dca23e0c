/*
 * Wraps a header row's binding as a RecyclerView holder, casting its root to ConstraintLayout,
 * which throws for any other root type.
 */
package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class DateHeaderViewHolder(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
