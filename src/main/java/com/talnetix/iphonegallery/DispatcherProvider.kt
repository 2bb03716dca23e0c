package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted

/**
 * Background dispatchers, and the start policy the view models share their state flows with.
 */
object DispatcherProvider {
    val background: CoroutineDispatcher
        get() = Dispatchers.Default

    val backgroundDispatcher: CoroutineDispatcher
        get() = Dispatchers.Default

    val defaultDispatcher: CoroutineDispatcher
        get() = Dispatchers.Default

    /**
     * Sharing starts at once and never stops, so the state is kept while the view model lives
     * even with no collector.
     */
    fun get(): SharingStarted = SharingStarted.Eagerly
}
