/*
 * Runs search-result collection on the main dispatcher and suspends until collect returns, keeping
 * activity work on the main thread.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.SearchActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SearchCoroutine(
    private val activity: SearchActivity
) {

    suspend operator fun invoke() {
        withContext(Dispatchers.Main) {
            SearchResultCollector(activity).collect()
        }
    }
}
