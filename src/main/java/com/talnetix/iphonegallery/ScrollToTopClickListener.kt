/*
 * Handles a click by scrolling the fragment's album or photo list back to its first item, or by
 * clearing its selection.
 */
package com.talnetix.iphonegallery

import android.view.View

class ScrollToTopClickListener(
    private val lambda: PhotoGalleryFragment,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                lambda._binding.rvAlbums.smoothScrollToPosition(0)
            }
            1 -> {
                lambda._binding.rvPhotoItems.smoothScrollToPosition(0)
            }
            else -> {
                // Any action other than 0 or 1 reaches this branch and clears the selection.
                lambda.clearSelection()
            }
        }
    }
}
