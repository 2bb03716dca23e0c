/*
 * A ViewModel that emits LoadingState on _isLoading, then launches SearchQueryCoroutine for the
 * query in the scope CoroutineLauncher gives for this ViewModel.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class MediaRefresher(val repository: MediaRepository3) : ViewModel() {
    val _isLoading = MutableStateFlow<ListState>(LoadingState)

    suspend fun refresh(query: String) {
        _isLoading.emit(LoadingState)
        CoroutineLauncher.scopeOf(this).launch { SearchQueryCoroutine(this@MediaRefresher, query).run() }
    }
}
