/*
 * Suspending callable that shows the progress dialog over the given media pager activity.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class ActivityCoroutine(private val activity: MediaViewPagerActivity) {
    suspend operator fun invoke() {
        AppDialogs.showProgressDialog(activity)
    }
}
