/*
 * Forwards a value only when its key is not equivalent to the key of the last value forwarded. The
 * first value always passes, because the shared reference starts at the UNDEFINED sentinel. For
 * example, with keys a, a, b, a, the first, third and fourth values are emitted.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.internal.NULL as UNDEFINED

class DistinctCollector<T>(
    val upstream: DistinctFlow<T>,
    val result: Ref.ObjectRef<Any?>,
    val downstream: FlowCollector<T>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        val key = upstream.keySelector(value)
        val outEmitted = result.element
        if (outEmitted === UNDEFINED || !upstream.areEquivalent(outEmitted, key)) {
            // The key is recorded before emitting, so later values are compared with the most
            // recent key that was let through.
            result.element = key
            downstream.emit(value)
        }
    }
}
