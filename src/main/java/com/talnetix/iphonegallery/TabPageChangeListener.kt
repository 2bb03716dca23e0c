package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.StatusActivity

/**
 * Page change listener that syncs the selected page position
 * with the TabLayout selected tab.
 *
 * @param activity the StatusActivity instance
 */
class TabPageChangeListener(private val activity: StatusActivity) : PageChangeCallback() {

    override fun onPageSelected(position: Int) {
        // The pager position is used directly as the tab index, so pages and tabs must match one
        // to one.
        activity.tabLayout.selectTab(activity.tabLayout.getTabAt(position))
    }
}
