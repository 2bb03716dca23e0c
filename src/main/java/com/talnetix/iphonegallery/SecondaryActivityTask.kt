package com.talnetix.iphonegallery

/**
 * 在协程中为宿主的 mActivity 显示进度对话框。
 */
class SecondaryActivityTask(private val host: PhotoGalleryFragment) : suspend () -> Unit {

    override suspend fun invoke() {
        // This shows the same dialog as PrimaryActivityTask, taking mActivity from the
        // photos fragment.
        AppDialogs.showProgressDialog(host.mActivity)
    }

}
