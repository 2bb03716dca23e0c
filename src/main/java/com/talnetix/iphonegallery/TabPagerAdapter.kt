package com.talnetix.iphonegallery

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of a tabbed screen, chosen by [kind]: 0 is the main screen's albums, photos and videos
 * pages; 1 is the status screen's videos and photos tabs, in the order StatusActivity adds them.
 */
class TabPagerAdapter(
    fragmentManager: FragmentManager,
    lifecycle: Lifecycle,
    private val kind: Int
) : FragmentStateAdapter(fragmentManager, lifecycle) {

    override fun getItemCount(): Int = if (kind == 0) 3 else 2

    override fun createFragment(position: Int): Fragment = when (kind) {
        0 -> when (position) {
            0 -> AlbumsFragment()
            1 -> PhotoGalleryFragment()
            else -> VideoFragment()
        }
        else -> if (position == 0) WhatsAppVideosFragment() else WhatsAppImagesFragment()
    }
}
