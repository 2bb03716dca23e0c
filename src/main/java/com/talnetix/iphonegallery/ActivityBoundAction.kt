/*
 * Shows a progress dialog on the owner's activity when invoked.
 */
package com.talnetix.iphonegallery

class ActivityBoundAction(
    private val owner: VideoFragment
) {
    suspend operator fun invoke() {
        AppDialogs.showProgressDialog(owner.mActivity)
    }
}
