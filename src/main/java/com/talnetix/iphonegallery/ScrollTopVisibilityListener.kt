/*
 * Shows or hides a scroll-to-top button as a recycler scrolls. On each scroll event it reads the
 * first visible position from the fragment's binding, not from the recyclerView argument. The
 * button is visible from position 6 onward and gone below that. The recycler's layout manager must
 * be a LinearLayoutManager, or the cast throws.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A flag of 0 drives rvAlbums and ivScrollTopInner. Any other value drives rvPhotoItems and
 * ivScrollTop.
 */
class ScrollTopVisibilityListener(val fragment: PhotoGalleryFragment, val flag: Int) :
    RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        if (flag == 0) {
            val layoutManager: LinearLayoutManager = fragment._binding.rvAlbums.layoutManager as LinearLayoutManager

            // For example, a first visible position of 5 hides the button and 6 shows it.
            if (layoutManager.findFirstVisibleItemPosition() >= 6)
                ViewUtils2.visible(fragment._binding.ivScrollTopInner)
            else
                ViewUtils2.gone(fragment._binding.ivScrollTopInner)
        } else {
            val layoutManager: LinearLayoutManager = fragment._binding.rvPhotoItems.layoutManager as LinearLayoutManager

            if (layoutManager.findFirstVisibleItemPosition() >= 6)
                ViewUtils2.visible(fragment._binding.ivScrollTop)
            else
                ViewUtils2.gone(fragment._binding.ivScrollTop)
        }
    }
}
