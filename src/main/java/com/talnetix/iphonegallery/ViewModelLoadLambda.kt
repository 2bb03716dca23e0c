package com.talnetix.iphonegallery

class ViewModelLoadLambda(
    private val viewModel: VideoFragment
) {
    suspend operator fun invoke() {
        val p = viewModel.getViewModel().mediaState
        // Suspends while mediaState is collected, passing each value to SelectionUpdateJob.
        FlowExtensions.collectLatest(p, SelectionUpdateJob(viewModel))
    }
}
