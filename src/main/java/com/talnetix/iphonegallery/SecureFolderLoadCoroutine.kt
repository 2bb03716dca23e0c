package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class SecureFolderLoadCoroutine(private val activity: SecureFolderActivity) {
    suspend fun invoke() {
        // Each state from stateFlow is handled by a SecureFolderStateLambda bound to this
        // activity.
        activity.viewModel.stateFlow.collectState(SecureFolderStateLambda(activity))
    }
}
