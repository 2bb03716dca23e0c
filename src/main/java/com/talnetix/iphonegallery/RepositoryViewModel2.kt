package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn

class RepositoryViewModel2(repository: MediaRepository3) : ViewModel() {

    /**
     * Holds LoadingState until the first favourites list arrives. Sharing follows
     * DispatcherProvider.get() within viewModelScope.
     */
    val state = repository.getFavoriteItems()
        .map { ListResult(it as List<*>) }
        .stateIn(
            scope = viewModelScope,
            started = DispatcherProvider.get(),
            initialValue = LoadingState
        )
}
