package com.talnetix.iphonegallery

import androidx.recyclerview.widget.GridLayoutManager
import com.talnetix.iphonegallery.ui.activity.SearchActivity

/**
 * Span sizes for the search results grid: a header row (view type 1) takes all three columns,
 * every other item one. [kind] picks the screen; only the search screen (1) uses it.
 */
class SearchSpanLookup(private val activity: SearchActivity, private val kind: Int) :
    GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (activity.searchAdapter?.getItemViewType(position) == 1) 3 else 1
}
