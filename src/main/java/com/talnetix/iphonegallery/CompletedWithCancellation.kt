/*
 * Pairs a result with a required callback that receives the cancellation cause.
 */
package com.talnetix.iphonegallery

data class CompletedWithCancellation(
    @JvmField val result: Any?,
    @JvmField val onCancellation: (Throwable) -> Unit,
)
