/*
 * RecyclerView view holder that keeps its adapter and item binding; a binding root that is not a
 * ConstraintLayout makes the cast throw.
 */
package com.talnetix.iphonegallery

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder5(@JvmField val adapter: MediaListAdapter2?, @JvmField val binding: ConstraintItemBinding) : RecyclerView.ViewHolder(binding.root as ConstraintLayout)
