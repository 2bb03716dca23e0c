package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class SecureFolderInitLambda (private val activity: SecureFolderActivity) {
    /**
     * Suspends for as long as observation lasts, and each emitted state gets a new
     * SecureFolderLoadLambda.
     */
    suspend fun initialize() {
        FlowUtils.observeStateFlow(activity.viewModel.stateFlow) {
            SecureFolderLoadLambda(activity).handle(it)
        }
    }
}
