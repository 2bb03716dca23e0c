package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Creates the view models' state flows. Each holds its initial value until set, and equal values
 * set in a row are not re-emitted.
 */
object StateFactory {
    fun <T> create(initialValue: T): MutableStateFlow<T> = MutableStateFlow(initialValue)

    fun <T> createState(initialValue: T): MutableStateFlow<T> = MutableStateFlow(initialValue)
}
