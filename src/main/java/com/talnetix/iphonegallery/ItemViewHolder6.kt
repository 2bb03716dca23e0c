/*
 * Holds a gallery adapter and item binding; the binding root must be a LinearLayout.
 */
package com.talnetix.iphonegallery

import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class ItemViewHolder6(
    val adapter: GalleryAdapter,
    val binding: ItemBinding
) : RecyclerView.ViewHolder(binding.root as LinearLayout)
