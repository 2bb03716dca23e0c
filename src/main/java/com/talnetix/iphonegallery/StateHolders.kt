package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A new state flow holding the given initial value; equal values set in a row are not re-emitted.
 */
object StateHolders {
    fun <T> create(initialValue: T): MutableStateFlow<T> = MutableStateFlow(initialValue)
}
