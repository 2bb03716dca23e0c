/*
 * Row holder keeping its adapter and cell binding, rooted at binding.getRoot().
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder2(val adapter: SearchResultsAdapter, val binding: CellBinding) : RecyclerView.ViewHolder(binding.getRoot())
