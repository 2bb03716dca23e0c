/*
 * Data holder pairing a result with an optional cancel handler, cancellation callback,
 * idempotent-resume token and cancellation cause.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.talnetix.iphonegallery

import kotlinx.coroutines.CancelHandler as DisposeHandler

data class CompletedContinuation(
    @JvmField val result: Any?,
    @JvmField val cancelHandler: DisposeHandler? = null,
    @JvmField val onCancellation: ((Throwable) -> Unit)? = null,
    @JvmField val idempotentResume: Any? = null,
    @JvmField val cancelCause: Throwable? = null,
)
