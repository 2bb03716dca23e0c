/*
 * Exposes a search state flow that starts at SearchLoading; fetchData sets it back to
 * SearchLoading, then launches a LoadAndPublishAction for this view model in its viewModelScope.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope

class RepositoryViewModel(
    @JvmField val repository: MediaRepository3
) : ViewModel() {

    @JvmField val stateFlow = StateFactory.create<Result2>(SearchLoading)

    suspend fun fetchData() {
        stateFlow.value = SearchLoading

        CoroutineLauncher.launch(
            CoroutineLauncher.viewModelScope(this),
            null,
            null,
            LoadAndPublishAction(this, null) as suspend CoroutineScope.() -> Unit,
            3
        )
    }
}
