package com.talnetix.iphonegallery

import javax.inject.Inject

class ViewStateViewModel @Inject constructor() : CloseableViewModel() {
    /**
     * Holds EmptyState.Empty until the first update is emitted.
     */
    val state = StateFactory.createState(EmptyState.Empty)
    fun updateViewState(viewState: PatternEvent) {
        // Each update emits on the io dispatcher inside this ViewModel's scope.
        ColorUtils.launch(
            ColorUtils.viewModelScope(this),
            DispatcherKeys.io,
            null, { emitValue(this@ViewStateViewModel, viewState) }, 2
        )
    }
}
