/*
 * Keeps StatusActivity in step with its tab bar: selecting a tab sets the stored position and the
 * pager page, then reloads status media, while unselecting or reselecting a tab does nothing.
 */
package com.talnetix.iphonegallery

import com.google.android.material.tabs.TabLayout
import com.talnetix.iphonegallery.ui.activity.StatusActivity

class StatusTabListener(private val activity: StatusActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.let {
            activity.currentTabPosition = it.position
            activity.viewPager.currentItem = it.getPosition()
            activity.loadStatusMedia()
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {}
    override fun onTabReselected(tab: TabLayout.Tab?) {}
}
