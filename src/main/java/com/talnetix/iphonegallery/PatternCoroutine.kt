package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity

/**
 * Suspends the calling coroutine; cancel that coroutine to stop collecting.
 */
suspend fun PatternActivity.collectViewState() {
    // The state flow never completes, so this suspends for as long as it is collected
    viewModel.state.collect(SearchResultConsumer(this, 6))
}
