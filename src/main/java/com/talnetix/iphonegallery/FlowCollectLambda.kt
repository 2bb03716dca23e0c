/*
 * Collects a state holder into a downstream collector of sharing commands, wrapping it with a new
 * boolean flag on each call.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlin.jvm.internal.Ref

class FlowCollectLambda(val source: StateValueHolder) {
    suspend operator fun invoke(impl: FlowCollector<SharingCommand>) {
        val first = Ref.BooleanRef()
        return source.collect(BooleanFlowCollector(first,impl))
    }
}
