/*
 * Runs after a copy finishes: dismisses the shared progress dialog if it is showing, toggles the
 * activity's view actions, clears its selection and shows a success toast.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

class CopyCompleteCoroutine(private val activity: AlbumMediaItemActivity) : suspend () -> Unit {

    override suspend fun invoke() {
        val dialog = AppDialogs.progressDialog
        if (dialog != null && dialog.isShowing) {
            dialog.dismiss()
        }
        AlbumMediaItemActivity.mediaItems
        activity.toggleViewActions()
        activity.clearSelection()
        val string = activity.getString(R.string.file_copied_successfully)
        MediaUtils.showCustomToast(activity, string)
    }
}
