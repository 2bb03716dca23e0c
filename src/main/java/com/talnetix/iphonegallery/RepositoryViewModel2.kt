package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class RepositoryViewModel2(repository: MediaRepository3) : ViewModel() {

    /**
     * Holds LoadingState2.initial until the first favourites list arrives. Sharing follows
     * defaultSharingStarted within viewModelScope.
     */
    val state = repository.getFavoriteItems()
        .map { LoadingState2.Success(it) }
        .stateIn(
            scope = viewModelScope,
            started = defaultSharingStarted,
            initialValue = LoadingState2.initial
        )
}
