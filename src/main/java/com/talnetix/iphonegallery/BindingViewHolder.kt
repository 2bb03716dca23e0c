/*
 * Wraps an item binding in a RecyclerView holder rooted at its view.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.RecyclerView

class BindingViewHolder(val binding: ItemBinding) :
    RecyclerView.ViewHolder(binding.root)
