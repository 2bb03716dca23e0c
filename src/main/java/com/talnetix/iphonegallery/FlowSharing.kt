package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

/**
 * Turns a cold flow into a state flow shared in a scope; collectors see the initial value until
 * the upstream emits.
 */
object FlowSharing {
    fun <T> toSharedState(
        flow: Flow<T>,
        scope: CoroutineScope,
        started: SharingStarted,
        initialValue: T
    ): StateFlow<T> =
        flow.stateIn(scope, started, initialValue)
}
