package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class SecureFolderInitLambda (private val activity: SecureFolderActivity) {
    /**
     * Suspends for as long as observation lasts, and each emitted loading state is handed to
     * secureFolderLoadLambda4.
     */
    suspend fun initialize() {
        FlowUtils.observeStateFlow<ListState>(activity.viewModel.loadingFlow) {
            activity.secureFolderLoadLambda4(it)
        }
    }
}
