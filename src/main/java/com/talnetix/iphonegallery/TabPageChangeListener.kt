package com.talnetix.iphonegallery

import androidx.viewpager2.widget.ViewPager2
import com.talnetix.iphonegallery.ui.activity.StatusActivity

/**
 * Page change listener that syncs the selected page position
 * with the TabLayout selected tab.
 *
 * @param activity the StatusActivity instance
 */
class TabPageChangeListener(private val activity: StatusActivity) : ViewPager2.OnPageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // The pager position is used directly as the tab index, so pages and tabs must match one
        // to one.
        activity.tabLayout.selectTab(activity.tabLayout.getTabAt(position))
    }
}
