package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * A new state flow holding [initialValue][create]; equal values set in a row are not re-emitted.
 */
object StateHolders {
    fun <T> create(initialValue: T): MutableStateFlow<T> = MutableStateFlow(initialValue)
}
