/*
 * Finishes a copy on the video screen: it closes the shared progress dialog if it is showing,
 * leaves selection mode and shows a success toast.
 */
package com.talnetix.iphonegallery

fun copySuccessCoroutine(
    videoFragment: VideoFragment,
) {
    AppDialogs.progressDialog?.run {
        if (isShowing) {
            AppDialogs.progressDialog!!.dismiss()
        }
    }
    videoFragment.run {
        toggleActionsVisibility()
        exitSelectionMode()
        MediaUtils.showToast(
            mActivity,
            mActivity.getString(R.string.file_copied_successfully)
        )
    }
}
