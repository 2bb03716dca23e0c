package com.talnetix.iphonegallery

class TrashedToastLambda(
    private val showToast: Boolean,
    private val fragment: PhotoGalleryFragment
) {
    /**
     * Any progress dialog still showing is dismissed first. The reload, selection clear and toast
     * run only when showToast is true.
     */
    operator fun invoke() {
        val dialog = AppDialogs.progressDialog
        dialog?.let {
            if (it.isShowing) {
                dialog.dismiss()
            }
        }
        if (showToast) {
            val list = PhotoGalleryFragment.mediaItems
            fragment.checkPermissionsAndLoad()
            fragment.clearSelection()
            CommonHelpers.copyStringResource(
                fragment.mActivity,
                R.string.trashed_successfully,
                "getString(...)",
                fragment.mActivity
            )
        }
    }
}
