/*
 * Holds the screen's view state and lets callers push new PatternEvent values into it, each
 * emitted from a coroutine launched in the view model's scope on the IO dispatcher.
 */
package com.talnetix.iphonegallery

import androidx.lifecycle.ViewModel
import javax.inject.Inject

class ViewStateViewModel @Inject constructor() : ViewModel() {
    /**
     * Holds EmptyState until the first update is emitted.
     */
    val state = StateFactory.createState<PatternEvent>(EmptyState)
    fun updateViewState(viewState: PatternEvent) {
        // The call returns at once, and the emit happens later, so a read right after it may still
        // see the previous value.
        ColorUtils.launch(
            ColorUtils.viewModelScope(this),
            DispatcherKeys.io,
            null, { emitValue(this@ViewStateViewModel, viewState) }, 2
        )
    }
}
