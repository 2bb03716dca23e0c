/*
 * Suspendable callback that shows the progress dialog over the given pager activity when invoked.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class ActivityUnlockLambda(val activity: MediaViewPagerActivity) :
    suspend () -> Unit {
    override suspend fun invoke() {
        AppDialogs.showProgressDialog(activity)
    }
}
