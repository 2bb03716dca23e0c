/*
 * Asks AppDialogs to dismiss the dialog on the fragment's activity.
 */
package com.talnetix.iphonegallery

suspend fun dismissDialog(fragment: PhotoGalleryFragment) {
    AppDialogs.dismissDialog(fragment.mActivity)
}
