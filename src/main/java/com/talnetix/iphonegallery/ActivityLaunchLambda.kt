/*
 * Shows a progress dialog on the owning VideoFragment's activity each time it is invoked.
 */
package com.talnetix.iphonegallery

class ActivityLaunchLambda(private val owner: VideoFragment) {
    operator fun invoke() {
        AppDialogs.showProgressDialog(owner.mActivity)
    }
}
