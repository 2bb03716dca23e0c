package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.SearchActivity

/**
 * Work of [SearchActivity.launchWork]: asks the screen's view model to read the media the search
 * filters. [completion] is unused; the caller passes null.
 */
class SearchCollectLambda(
    private val activity: SearchActivity,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend () -> Unit {
    override suspend fun invoke() {
        activity.repositoryViewModel.fetchData()
    }
}
