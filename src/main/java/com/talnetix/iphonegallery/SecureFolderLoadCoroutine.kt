package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class SecureFolderLoadCoroutine(private val activity: SecureFolderActivity) {
    suspend fun invoke() {
        // Each state from statusFlow is handled by a SecureFolderStateLambda bound to this
        // activity.
        FlowUtils.collect(activity.viewModel.statusFlow, SecureFolderStateLambda(activity)::invoke)
    }
}
