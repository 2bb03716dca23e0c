package com.talnetix.iphonegallery

class ViewModelLoadLambda(
    private val viewModel: VideoFragment
) {
    suspend operator fun invoke() {
        val p = viewModel.viewModel._loadingState
        // Suspends while _loadingState is collected, passing each value to SelectionUpdateJob.
        FlowExtensions.collectLatest(p, SelectionUpdateJob(viewModel))
    }
}
