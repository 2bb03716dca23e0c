package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.StateFlow

/**
 * A flow with a current value that collectors receive first, then every change
 * (kotlinx.coroutines' StateFlow).
 */
typealias StateValueHolder = StateFlow<Any?>
