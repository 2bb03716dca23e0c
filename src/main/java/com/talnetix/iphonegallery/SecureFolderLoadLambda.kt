package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity

class SecureFolderLoadLambda(private val activity: SecureFolderDetailActivity) {
    suspend operator fun invoke() {
        // Collects the view model's current state, handing each value to a collector for this
        // activity.
        val collector = SecureFolderMediaCollector(activity)
        activity.viewModel.currentState.collect { collector.collect(it as ListState) }
    }
}
