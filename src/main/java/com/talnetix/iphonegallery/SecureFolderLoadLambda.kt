package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity

class SecureFolderLoadLambda(private val activity: SecureFolderDetailActivity) {
    suspend operator fun invoke() {
        // Passes the view model's current state to Reduce, with a collector for this activity.
        Reduce(
            activity.viewModel.value.currentState,
            SecureFolderMediaCollector(activity)
        )
    }
}
