package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity

class RecycleBinCollectLambda(
    private val viewModel: RecycleBinDetailActivity
) {
    suspend operator fun invoke() {
        val state = viewModel.viewModel.statusFlow
        // Suspends while statusFlow is collected, handing each state to RecycleBinLoadJob.
        FlowExtensions.collectLatest(state, RecycleBinLoadJob(viewModel))
    }
}
