/*
 * Reads host.mActivity only when invoked, so the current activity gets the dialog.
 */
package com.talnetix.iphonegallery

/**
 * 在协程中为宿主的 mActivity 显示进度对话框。
 */
class PrimaryActivityTask(private val host: VideoFragment) : suspend () -> Unit {

    override suspend fun invoke() {
        AppDialogs.showProgressDialog(host.mActivity)
    }
}
