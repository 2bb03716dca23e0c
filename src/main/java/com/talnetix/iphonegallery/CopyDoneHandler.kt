/*
 * Finishes a copy in the media viewer: it closes the shared progress dialog if it is showing,
 * calls toggleActions on the activity, then shows a success toast.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity

class CopyDoneHandler(private val activity: MediaViewPagerActivity) {

    fun Handle() {
        if (AppDialogs.progressDialog != null && AppDialogs.progressDialog!!.isShowing) {
            AppDialogs.progressDialog!!.dismiss()
        }
        val mediaItems = MediaViewPagerActivity.mediaItems
        activity.toggleActions()
        val message = activity.getString(R.string.file_copied_successfully)
        MediaUtils.showCustomToast(activity, message)
    }
}
