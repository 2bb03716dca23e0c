/*
 * Suspend callback run with a PhotoGalleryFragment: it dismisses the shared progress dialog if it
 * is showing, reloads through checkPermissionsAndLoad, clears the selection, then passes the
 * file_copied_successfully string to CommonHelpers.copyStringResource.
 */
package com.talnetix.iphonegallery

import android.app.Dialog

class FileCopyCompleteLambda(private val host: PhotoGalleryFragment) : suspend () -> Unit {
    override suspend fun invoke() {
        val dialog: Dialog? = AppDialogs.progressDialog
        if (dialog != null && dialog.isShowing) {
            val d = AppDialogs.progressDialog!!
            d.dismiss()
        }
        val mediaItems = PhotoGalleryFragment.mediaItems
        host.checkPermissionsAndLoad()
        host.clearSelection()
        val ctx = host.mActivity
        CommonHelpers.copyStringResource(ctx, R.string.file_copied_successfully, "getString(...)", ctx)
    }
}
