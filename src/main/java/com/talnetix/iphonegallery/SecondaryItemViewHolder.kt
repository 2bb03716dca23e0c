/*
 * Second row holder type with the same adapter and binding shape.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

class SecondaryItemViewHolder(val adapter: SearchResultsAdapter, val binding: CellBinding) : RecyclerView.ViewHolder(binding.getRoot())
