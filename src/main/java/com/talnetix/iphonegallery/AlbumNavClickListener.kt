package com.talnetix.iphonegallery

import android.view.View

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

/** Back, clear-selection and scroll-to-top click handler for the album screen, switching on [action]. */
class AlbumNavClickListener(
    private val activity: AlbumMediaItemActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: android.view.View) {
        // Action 2 scrolls the folder picker's list and any other unlisted value scrolls the media
        // list, both back to the first item.
        when (action) {
            0 -> activity.onBackPressed()
            1 -> activity.clearSelection()
            2 -> activity.binding.value.rvAlbums.smoothScrollToPosition(0)
            else -> activity.binding.value.rvMediaItems.smoothScrollToPosition(0)
        }
    }
}
