package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class RepositoryViewModel2(repository: MediaRepository3) : ViewModel() {

    /**
     * Holds LoadingState until the first favourites list arrives. Sharing follows
     * defaultSharingStarted within viewModelScope.
     */
    val state = repository.getFavoriteItems()
        .map { ListResult(it) }
        .stateIn(
            scope = viewModelScope,
            started = defaultSharingStarted,
            initialValue = LoadingState
        )
}
