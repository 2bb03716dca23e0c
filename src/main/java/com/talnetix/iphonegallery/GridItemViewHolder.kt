/*
 * View holder for a grid item, built on its binding's LinearLayout root.
 */
package com.talnetix.iphonegallery

import android.content.res.TypedArray
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView

class GridItemViewHolder(val adapter: GalleryAdapter, val _binding: ConstraintItemBinding) :
    RecyclerView.ViewHolder(_binding.root as LinearLayout) {

    /**
     * Returns 64 pixels when index 9 is not defined in the TypedArray.
     */
    val thumbnailSize = (adapter.dataSource as TypedArray).getDimensionPixelSize(9, 64)
}
