/*
 * Refreshes the host fragment's activity through ActivityUtils when run.
 */
package com.talnetix.iphonegallery

class FragmentActivityLambda2(private val host: PhotoGalleryFragment) {

    fun run() {
        ActivityUtils.refreshActivity(host.mActivity)
    }
}
