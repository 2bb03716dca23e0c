package com.talnetix.iphonegallery

/**
 * 在协程中为宿主的 mActivity 显示进度对话框。
 */
class SecondaryActivityTask(private val host: SecondaryCallbackHost) : suspend () -> Unit {

    override suspend fun invoke() {
        // This shows the same dialog as PrimaryActivityTask, taking mActivity from a
        // SecondaryCallbackHost.
        AppDialogs.showProgressDialog(host.mActivity)
    }

}
