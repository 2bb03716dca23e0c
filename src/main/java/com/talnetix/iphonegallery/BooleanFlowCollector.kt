/*
 * Turns a stream of numbers into at most one START command, using the shared flag in startedRef to
 * suppress later positive values and ignoring zero or negative ones.
 */
package com.talnetix.iphonegallery

import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand as LoadState

// Emits LoadState.START downstream the first time a positive count arrives.
class BooleanFlowCollector(
    val startedRef: Ref.BooleanRef,
    val downstream: FlowCollector<LoadState>
) : FlowCollector<Any?> {
    suspend fun emitStartOnce(i: Int) {
        if (i <= 0) return
        with(startedRef) {
            if (element) return
            element = true
        }
        downstream.emit(LoadState.START)
    }

    override suspend fun emit(value: Any?) {
        // A value that is not a Number throws ClassCastException here.
        emitStartOnce((value as Number).toInt())
    }
}
