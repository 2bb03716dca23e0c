/*
 * Dispatches ViewPager2 page-change events by kind, casting target to the type that kind expects,
 * so a mismatched pair fails with ClassCastException on the first event. Kind 0 fans every event
 * out to a list of callbacks. The other kinds update screen state directly: tab icons and app mode
 * on MainActivity, the title and save icon on the WhatsApp status previews, the current item on
 * the media pager, and the shared AppFlags.hasScopedStorage flag from scroll state. An event with
 * no branch for the current kind is ignored.
 */
package com.talnetix.iphonegallery

import androidx.viewpager2.widget.ViewPager2
import com.talnetix.iphonegallery.model.StatusItem
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppImagesPreviewActivity
import com.talnetix.iphonegallery.ui.activity.WhatsAppVideosPreviewActivity

import java.util.ArrayList
import java.util.ConcurrentModificationException

/**
 * Page change callback whose behaviour depends on [kind]:
 * 0 forwards to a list of callbacks, 1 to a [PageLifecycleUpdater],
 * 2 to [MainActivity], 3 to [MediaViewPagerActivity],
 * 4 to [WhatsAppImagesPreviewActivity] and 5 to [WhatsAppVideosPreviewActivity].
 */
class PageChangeRouter(val target: Any?, val kind: Int) : ViewPager2.OnPageChangeCallback() {

    /**
     * Builds a fan-out router over an empty list sized for three callbacks, so every event is
     * dropped until entries are added to target.
     */
    constructor() : this(ArrayList<ViewPager2.OnPageChangeCallback>(3), 0)

    override fun onPageScrollStateChanged(state: Int) {
        when (kind) {
            // Iterating the ArrayList throws ConcurrentModificationException if a callback adds or
            // removes entries mid-loop. It is rethrown as IllegalStateException with the original
            // as cause, and callbacks after the failing one do not run.
            0 -> try {
                for (callback in target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                    callback.onPageScrollStateChanged(state)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    e
                )
            }
            // Kind 1 refreshes the updater with false on scroll-state changes and on selection,
            // but not on scroll progress.
            1 -> (target as PageLifecycleUpdater).update(false)
            // The flag is true while the pager is not idle
            3 -> AppFlags.hasScopedStorage = state != 0
            // Kinds 3, 4 and 5 all write the same global flag, so whichever pager reported a state
            // last decides its value.
            4 -> AppFlags.hasScopedStorage = state != 0
            5 -> AppFlags.hasScopedStorage = state != 0
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (kind) {
            0 -> try {
                for (callback in target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                    callback.onPageScrolled(position, positionOffset, positionOffsetPixels)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    e
                )
            }
            // Runs on every scroll frame, where position is the leftmost visible page. Swiping
            // from page 2 to 3 keeps position at 2 until the swipe settles, so the title and icon
            // follow that page.
            4 -> {
                val whatsAppImagesMediaModeActivity = target as WhatsAppImagesPreviewActivity
                // The cast needs every mediaList entry to be a StatusItem, or it throws
                // ClassCastException. The stored model is then read for the title and the download
                // flag.
                whatsAppImagesMediaModeActivity.whatsAppStatusModel =
                    whatsAppImagesMediaModeActivity.mediaList[position] as StatusItem
                whatsAppImagesMediaModeActivity.tvTitle.text =
                    whatsAppImagesMediaModeActivity.whatsAppStatusModel.fileName

                // A downloaded status shows the double-tick icon and any other shows the download
                // icon, so the button reflects the page now in view.
                if (whatsAppImagesMediaModeActivity.whatsAppStatusModel.isDownloaded) {
                    whatsAppImagesMediaModeActivity.save.setImageResource(R.drawable.ic_double_tick_right)
                } else {
                    whatsAppImagesMediaModeActivity.save.setImageResource(R.drawable.ic_download)
                }
            }
            5 -> {
                // Mirrors kind 4 for the videos preview, with the same StatusItem cast and icon
                // choice.
                val whatsAppVideosMediaModeActivity = target as WhatsAppVideosPreviewActivity
                whatsAppVideosMediaModeActivity.whatsAppStatusModel =
                    whatsAppVideosMediaModeActivity.mediaList[position] as StatusItem

                whatsAppVideosMediaModeActivity.tvTitle.text =
                    whatsAppVideosMediaModeActivity.whatsAppStatusModel.fileName

                if (whatsAppVideosMediaModeActivity.whatsAppStatusModel.isDownloaded) {
                    whatsAppVideosMediaModeActivity.save.setImageResource(R.drawable.ic_double_tick_right)
                } else {
                    whatsAppVideosMediaModeActivity.save.setImageResource(R.drawable.ic_download)
                }
            }
        }
    }

    override fun onPageSelected(position: Int) {
        when (kind) {
            0 -> try {
                for (callback in target as ArrayList<ViewPager2.OnPageChangeCallback>) {
                    callback.onPageSelected(position)
                }
            } catch (e: ConcurrentModificationException) {
                throw IllegalStateException(
                    "Adding and removing callbacks during dispatch to callbacks is not supported",
                    e
                )
            }
            1 -> (target as PageLifecycleUpdater).update(false)
            2 -> {
                val categoryMainActivity = target as MainActivity

                // Pages 0, 1 and 2 are the albums, photos and videos tabs. Exactly one icon gets
                // its selected drawable. Any other position leaves the icons and the app mode
                // unchanged.
                when (position) {
                    0 -> {
                        categoryMainActivity.binding.firstIcon.setImageResource(R.drawable.ic_albums_select)
                        categoryMainActivity.binding
                            .secondIcon.setImageResource(R.drawable.ic_photos_unselect)
                        categoryMainActivity.binding
                            .thirdIcon.setImageResource(R.drawable.ic_videos_unselect)
                        // The app mode is set to the tab index itself, 0 to 2.
                        MainActivity.setAppMode(position)


                    }
                    1 -> {
                        categoryMainActivity.binding.firstIcon.setImageResource(R.drawable.ic_albums_unselect)
                        categoryMainActivity.binding
                            .secondIcon.setImageResource(R.drawable.ic_photos_select)
                        categoryMainActivity.binding
                            .thirdIcon.setImageResource(R.drawable.ic_videos_unselect)
                        MainActivity.setAppMode(position)


                    }
                    2 -> {
                        categoryMainActivity.binding.firstIcon.setImageResource(R.drawable.ic_albums_unselect)
                        categoryMainActivity.binding
                            .secondIcon.setImageResource(R.drawable.ic_photos_unselect)
                        categoryMainActivity.binding
                            .thirdIcon.setImageResource(R.drawable.ic_videos_select)
                        MainActivity.setAppMode(position)

                    }
                }

            }
            3 -> {
                // Guards the shared static mediaItems list: with 5 items, position 5 or -1 skips
                // the update and leaves the previous current item and index in place.
                if (position >= 0 && position < MediaViewPagerActivity.mediaItems.size) {
                    val mediaViewModeActivity = target as MediaViewPagerActivity
                    // When pageCountText is null, the ?. skips the title, while the item and index
                    // are still updated.
                    mediaViewModeActivity.pageCountText?.text = MediaViewPagerActivity.mediaItems[position].name
                    mediaViewModeActivity.currentItem = MediaViewPagerActivity.mediaItems[position]
                    // currentItem and currentIndex are set before the favorite icon is refreshed.
                    mediaViewModeActivity.currentIndex = position
                    mediaViewModeActivity.updateFavoriteIcon()
                }
            }
        }
    }
}
