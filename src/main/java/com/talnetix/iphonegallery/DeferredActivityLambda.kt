/*
 * Shows a progress dialog on the fragment's mActivity when invoked.
 */
package com.talnetix.iphonegallery

class DeferredActivityLambda(private val host: PhotoGalleryFragment) {
    suspend operator fun invoke() {
        AppDialogs.showProgressDialog(host.mActivity)
    }
}
