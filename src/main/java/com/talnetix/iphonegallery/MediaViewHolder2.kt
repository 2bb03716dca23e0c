/*
 * RecyclerView holder for a HeaderBinding; construction fails unless its root is a
 * ConstraintLayout.
 */
package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class MediaViewHolder2(val binding: HeaderBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
