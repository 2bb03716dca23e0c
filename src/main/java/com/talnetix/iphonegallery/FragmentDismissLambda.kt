/*
 * Shows the progress dialog on the host fragment's activity when invoked.
 */
package com.talnetix.iphonegallery

class FragmentDismissLambda(private val host: PhotoGalleryFragment) {
    suspend operator fun invoke() {
        AppDialogs.showProgressDialog(host.mActivity)
    }
}
