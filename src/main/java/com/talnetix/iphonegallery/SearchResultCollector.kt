/*
 * Suspends while collecting the view model's state flow into a SearchResultConsumer.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.SearchActivity

class SearchResultCollector(val activity: SearchActivity) {
    suspend fun collect() {
        activity.repositoryViewModel.stateFlow.collect(SearchResultConsumer(activity, 7))
    }
}
