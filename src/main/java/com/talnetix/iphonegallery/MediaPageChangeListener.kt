/*
 * Keeps a detail screen's pager in step with its title and current item. The mode chooses the
 * host: 0 means a RecycleBinDetailActivity, and any other value means a
 * SecureFolderDetailActivity.
 */
package com.talnetix.iphonegallery

import androidx.viewpager2.widget.ViewPager2
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity

class MediaPageChangeListener(
    val host: BaseActivity2,
    val mediaItems: List<*>,
    val mode: Int
) : ViewPager2.OnPageChangeCallback() {
    /**
     * The ViewPager2 idle state is 0, so the shared hasScopedStorage flag is true while a page is
     * dragged or settling and false once it rests.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (mode) {
            0 -> {
                val hasAndroid10 = AppFlags.hasAndroid10
                AppFlags.hasScopedStorage = state != 0
            }
            else -> {
                val hasAndroid10 = AppFlags.hasAndroid10
                AppFlags.hasScopedStorage = state != 0
            }
        }
    }

    /**
     * The host must match the mode, or the cast throws. For example, selecting page 2 stores
     * position 2 and mediaItems[2], then shows that item's name as the title.
     */
    override fun onPageSelected(position: Int) {
        when (mode) {
            0 -> {
                val activity = host as RecycleBinDetailActivity
                activity.selectedPosition = position
                activity.mediaItem = mediaItems[position] as MediaItem
                activity.tvTitle.text = activity.mediaItem.name
            }
            else -> {
                val activity = host as SecureFolderDetailActivity
                activity.initialPosition = position
                activity.currentItem = mediaItems[position] as MediaItem
                activity.titleView.text = activity.currentItem!!.name
            }
        }
    }
}
