/*
 * Collects the repository's status flow and acts only on emissions whose status is VIDEOS. For
 * each one it posts to the main handler; if the fragment is still added, it submits the files to
 * the adapter, ends the refresh, re-enables swiping and calls onMediaSelected, and otherwise it
 * shows the not-added error.
 */
package com.talnetix.iphonegallery

private class StatusCollector2(private val viewModel: WhatsAppVideosFragment) {
    suspend operator fun invoke() {
        viewModel.statusViewModel.repository.statusFlow.collect {
            if (it.status == StatusType.VIDEOS) {
                WhatsAppImagesFragment.mainHandler.post {
                    if (viewModel.isAdded) {
                        viewModel.adapter.submitList(it.files)
                        viewModel.binding?.swipeRefresh?.isRefreshing = false
                        viewModel.binding?.swipeRefresh?.isEnabled = true
                        viewModel.onMediaSelected()
                    } else viewModel.showErrorForNotAdded()
                }
            }

        }
    }
}
