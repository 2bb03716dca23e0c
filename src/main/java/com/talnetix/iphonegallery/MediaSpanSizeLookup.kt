package com.talnetix.iphonegallery

import androidx.recyclerview.widget.GridLayoutManager
import java.util.Date

/**
 * Span sizes of the Photos (kind 0, a [PhotoGalleryFragment]) and Videos (any other kind, a
 * [VideoFragment]) grids: a date header fills the whole row and every media cell takes one column.
 */
class MediaSpanSizeLookup(private val fragment: Any, private val kind: Int) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int {
        val items: List<Any>
        val columnCount: Int
        if (kind == 0) {
            val photos = fragment as PhotoGalleryFragment
            items = photos.adapter?.differ?.currentList ?: emptyList()
            columnCount = photos.columnCount
        } else {
            val videos = fragment as VideoFragment
            items = videos.adapter?.differ?.currentList ?: emptyList()
            columnCount = videos.columnCount
        }
        return if (items.getOrNull(position) is Date) columnCount else 1
    }
}
