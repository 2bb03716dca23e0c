/*
 * Shows the shared progress dialog over the albums fragment's activity.
 */
package com.talnetix.iphonegallery

class DismissDialogLambda(val fragment: AlbumsFragment) {
    operator fun invoke() {
        AppDialogs.showProgressDialog(fragment.mActivity)
    }
}
