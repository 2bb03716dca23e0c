/*
 * Finishes a trash action by hiding the shared progress dialog if it is showing. On success it
 * reloads the media, leaves selection mode and reports the trashed_successfully message.
 */
package com.talnetix.iphonegallery

class DeleteDoneLambda(val success: Boolean, val fragment: AlbumsFragment) {
    operator fun invoke() {
        val progressDialog = AppDialogs.progressDialog
        if (!(progressDialog == null || !progressDialog.isShowing)) {
            AppDialogs.progressDialog!!.dismiss()
        }
        if (success) {
            fragment.loadMediaWithPermission()
            fragment.exitSelectionMode()
            CommonHelpers.copyStringResource(fragment.mActivity, R.string.trashed_successfully, "getString(...)", fragment.mActivity)
        }
    }
}
