package com.talnetix.iphonegallery

import android.view.View

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

/** Back, clear-selection and scroll-to-top click handler for the album screen, switching on [action]. */
class AlbumNavClickListener(
    private val activity: AlbumMediaItemActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: android.view.View) {
        // Action 2 scrolls the list and any other unlisted value scrolls the grid, both back to
        // the first item.
        when (action) {
            0 -> activity.onBackPressed()
            1 -> activity.clearSelection()
            2 -> activity.binding.rvMediaList.smoothScrollToPosition(0)
            else -> activity.binding.rvMediaGrid.smoothScrollToPosition(0)
        }
    }
}
