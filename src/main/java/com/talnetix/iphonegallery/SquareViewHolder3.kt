/*
 * Grid cell holder keeping its adapter and binding; the binding root must be a SquareLayout.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.customView.SquareLayout

class SquareViewHolder3(val adapter: MediaGridAdapter2, val binding: CellBinding): RecyclerView.ViewHolder(binding.root as SquareLayout)
