/*
 * Shows or hides a scroll-to-top button as a list scrolls, judged by the first visible row of one
 * of two lists on the activity's binding. The mode set at construction picks the list and the
 * button. The check runs again on every scroll event, so the button follows the current position.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

class AlbumScrollTopListener(private val activity: AlbumMediaItemActivity, private val mode: Int
) : RecyclerView.OnScrollListener() {

    // Shows the scroll-to-top button once the list is scrolled past its first rows.
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Mode 0 uses rvAlbums with ivScrollTopInner, and any other value uses rvMediaItems with
        // ivScrollTop.
        when (mode) {
            0 -> {
                val recyclerFixed = activity.binding.value.rvAlbums
                val layoutManager = recyclerFixed.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                // A first visible position of 6 shows the button and 5 hides it. An empty list
                // reports -1, which also hides it.
                if (firstVisibleItemPosition >= 6) {
                    ViewUtils.show(activity.binding.value.ivScrollTopInner)
                } else {
                    ViewUtils.hide(activity.binding.value.ivScrollTopInner)
                }
            }

            else -> {
                val recyclerFixed = activity.binding.value.rvMediaItems
                val layoutManager = recyclerFixed.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()

                if (firstVisibleItemPosition >= 6) {
                    ViewUtils.show(activity.binding.value.ivScrollTop)
                } else {
                    ViewUtils.hide(activity.binding.value.ivScrollTop)
                }
            }
        }
    }
}
