/*
 * Shows a scroll-to-top button on a VideoFragment once the watched list's first visible position
 * reaches 6, and hides it below that. A number of 0 watches the albums list and the inner button.
 * Any other value watches the video items list and the main button.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollTopVisibilityListener2(private val fragment: VideoFragment,  val number: Int) :
    RecyclerView.OnScrollListener() {
    // the scroll-to-top button shows once six items have scrolled past
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when(number){
            0 -> {
                // The cast requires a LinearLayoutManager. Any other layout manager throws
                // ClassCastException.
                var firstVisibleItem = (fragment._binding.rvAlbums.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (firstVisibleItem >= 6) {
                    fragment._binding.ivScrollTopInner.show()
                } else {
                    fragment._binding.ivScrollTopInner.hide()
                }
            }
            else -> {
                var firstVisibleItem = (fragment._binding.rvVideoItems.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
                if (firstVisibleItem >= 6) {
                    fragment._binding.ivScrollTop.show()
                } else {
                    fragment._binding.ivScrollTop.hide()
                }
            }
        }
    }
}
