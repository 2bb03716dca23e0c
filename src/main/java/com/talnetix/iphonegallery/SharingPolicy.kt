package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.SharingStarted

/**
 * Sharing runs while at least one collector is present: it starts with the first and stops as
 * soon as the last one leaves, keeping the last value.
 */
object SharingPolicy {
    fun create(): SharingStarted = SharingStarted.WhileSubscribed()
}
