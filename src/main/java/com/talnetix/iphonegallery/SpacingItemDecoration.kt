package com.talnetix.iphonegallery

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Even gaps between the cells of a grid: every column gets the same share of the horizontal gaps,
 * so all cells keep one width, and every row after the first is pushed down by one gap. The outer
 * edges get no gap. The column count is read from the list's GridLayoutManager on each call; any
 * other layout manager counts as a single column.
 */
class SpacingItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        // A view being removed has no adapter position and keeps no offsets.
        if (position == RecyclerView.NO_POSITION) return
        val spanCount = (parent.layoutManager as? GridLayoutManager)?.spanCount ?: 1
        // Two dp, in pixels for this screen.
        val spacing = (SPACING_DP * view.resources.displayMetrics.density).toInt()
        val column = position % spanCount
        // With 3 columns and a 6 px gap the left/right insets are 0/4, 2/2 and 4/0.
        outRect.left = column * spacing / spanCount
        outRect.right = spacing - (column + 1) * spacing / spanCount
        if (position >= spanCount) {
            outRect.top = spacing
        }
    }

    private companion object {
        const val SPACING_DP = 2
    }
}
