/*
 * Drives several scroll-linked widgets from one RecyclerView scroll listener, and kind picks both
 * the behaviour and the type that target is cast to. Kinds 0, 2, 4, 5 and every other value toggle
 * a scroll-to-top view based on the first visible position. Kind 1 recomputes scrollbar visibility
 * and thumb geometry on a ScrollBarController, and kind 3 places and enables a
 * RecyclerViewFastScroller thumb. Each call works everything out from the current scroll values,
 * and the listener keeps no state of its own.
 */
package com.talnetix.iphonegallery

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.helper.RecyclerViewFastScroller
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderItemActivity
import kotlin.math.min

/**
 * target must match kind: 0 AlbumsFragment, 1 ScrollBarController, 2 MediaViewPagerActivity, 3
 * RecyclerViewFastScroller, 4 SecureFolderActivity, 5 SecureFolderDetailActivity, and anything
 * else SecureFolderItemActivity. The casts are unchecked, so a mismatched pair throws
 * ClassCastException on the first scroll.
 */
class ScrollTopListener(val target: Any, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        when (kind) {
            0 -> {
                val albumsFragment = target as AlbumsFragment
                // The layout manager must be a LinearLayoutManager or a subclass such as
                // GridLayoutManager. On an empty list findFirstVisibleItemPosition returns
                // NO_POSITION (-1), which falls into the hide branch.
                val firstVisibleItemPositionAlbum = (albumsFragment._binding.rvAlbumsMedia.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                // The scroll-to-top button appears once the list has moved past its first rows
                if (firstVisibleItemPositionAlbum >= 6) {
                    val scrollTopLayout = albumsFragment._binding.ivScrollTop
                    ViewUtils2.show(scrollTopLayout)
                } else {
                    val scrollTopLayout = albumsFragment._binding.ivScrollTop
                    ViewUtils2.hide(scrollTopLayout)
                }
            }
            1 -> {
                val scrollBarController = target as ScrollBarController
                // Offsets come from the scrolled view, while ranges come from the controller's own
                // recyclerView and the extents and minimum threshold are read from the controller.
                val offsetX = recyclerView.computeHorizontalScrollOffset()
                val offsetY = recyclerView.computeVerticalScrollOffset()
                val verticalScrollRange = scrollBarController.recyclerView.computeVerticalScrollRange()
                val verticalExtent = scrollBarController.verticalExtent
                val widthThreshold = scrollBarController.threshold
                // A bar is needed only when content outruns the viewport and the viewport is at
                // least threshold long. For example, range 3000, extent 1000 and threshold 48 show
                // the vertical bar, while range 1000 hides it.
                scrollBarController.isVerticalVisible = verticalScrollRange - verticalExtent > 0 && verticalExtent >= widthThreshold
                val horizontalScrollRange = scrollBarController.recyclerView.computeHorizontalScrollRange()
                val horizontalExtent = scrollBarController.horizontalExtent
                scrollBarController.isHorizontalVisible = horizontalScrollRange - horizontalExtent > 0 && horizontalExtent >= widthThreshold
                
                if (scrollBarController.isVerticalVisible || scrollBarController.isHorizontalVisible) {
                    if (scrollBarController.isVerticalVisible) {
                        // Scales the viewport's centre into the extent-long track: extent 1000,
                        // offset 500 and range 3000 give (500 + 500) * 1000 / 3000 = 333.
                        val verticalThumbOffset =
                            ((verticalExtent / 2f + offsetY) * verticalExtent / verticalScrollRange.toFloat()).toInt()
                        scrollBarController.verticalThumbOffset = verticalThumbOffset
                        val verticalThumbLength =
                            min(verticalExtent, verticalExtent * verticalExtent / verticalScrollRange)
                        scrollBarController.verticalThumbLength = verticalThumbLength
                    }
                    if (scrollBarController.isHorizontalVisible) {
                        val horizontalThumbOffset =
                            ((horizontalExtent / 2f + offsetX) * horizontalExtent / horizontalScrollRange.toFloat()).toInt()
                        scrollBarController.horizontalThumbOffset = horizontalThumbOffset
                        val horizontalThumbLength =
                            min(horizontalExtent, horizontalExtent * horizontalExtent / horizontalScrollRange)
                        scrollBarController.horizontalThumbLength = horizontalThumbLength
                    }
                    // Only states 0 and 1 are moved to 1, and any other state the controller holds
                    // is left as it is.
                    if (scrollBarController.state == 0 || scrollBarController.state == 1) {
                        scrollBarController.setState(1)
                    }
                } else if (scrollBarController.state != 0) {
                    // When neither bar is needed the controller returns to state 0, and the call
                    // is skipped if it is already there.
                    scrollBarController.setState(0)
                }
            }
            2 -> {
                // Uses the same six-row rule as kind 0, applied to the activity's recyclerView and
                // its previewImage view.
                val mediaViewPagerActivity = target as MediaViewPagerActivity
                val firstVisibleItemPosition = (mediaViewPagerActivity.binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                if (firstVisibleItemPosition >= 6) {
                    val scrollTopInner = mediaViewPagerActivity.binding.previewImage
                    ViewUtils2.show(scrollTopInner)
                } else {
                    val scrollTopInner = mediaViewPagerActivity.binding.previewImage
                    ViewUtils2.hide(scrollTopInner)
                }
            }
            3 -> {
                val fastScroller = target as RecyclerViewFastScroller
                // While the handle is being dragged on a scrollable list, scroll events leave the
                // thumb alone.
                if (fastScroller.dragging && fastScroller.scrollable) {
                    return
                }
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                // Picks range, extent and offset for the manager's axis, and any orientation other
                // than horizontal or vertical throws.
                val (range, computeExtent, computeOffset) = when (layoutManager.orientation) {
                    RecyclerView.HORIZONTAL -> Triple(
                            recyclerView.computeHorizontalScrollRange(),
                            recyclerView.computeHorizontalScrollExtent(),
                            recyclerView.computeHorizontalScrollOffset())
                    RecyclerView.VERTICAL -> Triple(
                            recyclerView.computeVerticalScrollRange(),
                            recyclerView.computeVerticalScrollExtent(),
                            recyclerView.computeVerticalScrollOffset())
                    else -> throw IllegalStateException(
                            "The orientation of the LinearLayoutManager should be horizontal or vertical")
                }

                // An extent below the range means the content overflows, so the handle is shown
                // and made usable.
                if (computeExtent < range) {
                    RecyclerViewFastScroller.setViewVisibility(fastScroller.handleImageView, true)
                    fastScroller.handleImageView.isEnabled = true
                    fastScroller.trackView.isEnabled = true
                    // Computed in Float, since Int times Float gives Float. Range 3000, extent
                    // 1000, offset 1000 and a 600px track give (333.3 + 1000) / 3000 * 600 ≈ 267,
                    // and offset 2000 gives ≈ 533.
                    fastScroller.setThumbPosition(
                            (computeExtent * computeOffset.toFloat() / range + computeOffset) / range * (RecyclerViewFastScroller.getTrackEnd(
                                    fastScroller
                            ) - RecyclerViewFastScroller.getTrackStart(fastScroller)))
                } else {
                    // The content fits, so the handle is hidden and neither the handle nor the
                    // track takes input.
                    RecyclerViewFastScroller.setViewVisibility(fastScroller.handleImageView, false)
                    fastScroller.trackView.isEnabled = false
                    fastScroller.handleImageView.isEnabled = false
                }
            }
            4 -> {
                // Kind 4 watches topList and toggles centerImage with the same six-row threshold.
                val secureFolderActivity = target as SecureFolderActivity
                val firstVisibleItemPosition = (secureFolderActivity.binding.topList.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                if (firstVisibleItemPosition >= 6) {
                    val scrollTopInner = secureFolderActivity.binding.centerImage
                    ViewUtils2.show(scrollTopInner)
                } else {
                    val scrollTopInner = secureFolderActivity.binding.centerImage
                    ViewUtils2.hide(scrollTopInner)
                }
            }
            5 -> {
                // Kind 5 watches recyclerView and toggles bottomImage.
                val secureFolderDetailActivity = target as SecureFolderDetailActivity
                val firstVisibleItemPosition2 = (secureFolderDetailActivity.binding.recyclerView.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                if (firstVisibleItemPosition2 >= 6) {
                    val scrollTopInner = secureFolderDetailActivity.binding.bottomImage
                    ViewUtils2.show(scrollTopInner)
                } else {
                    val scrollTopInner = secureFolderDetailActivity.binding.bottomImage
                    ViewUtils2.hide(scrollTopInner)
                }
            }
            else -> {
                // Reached by any kind outside 0 to 5, including negatives, so such a kind must
                // come with a SecureFolderItemActivity.
                val secureFolderItemActivity = target as SecureFolderItemActivity
                val firstVisibleItemPosition3 = (secureFolderItemActivity.binding.rvAlbums.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

                if (firstVisibleItemPosition3 >= 6) {
                    val scrollTopInner = secureFolderItemActivity.binding.ivScrollTopInner
                    ViewUtils2.show(scrollTopInner)
                } else {
                    val scrollTopInner = secureFolderItemActivity.binding.ivScrollTopInner
                    ViewUtils2.hide(scrollTopInner)
                }
            }
        }
    }
}
