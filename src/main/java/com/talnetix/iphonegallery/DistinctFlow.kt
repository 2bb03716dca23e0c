/*
 * Wraps an upstream flow so that consecutive values with equivalent keys are collapsed. Each
 * collect call creates a fresh last-key reference, so separate collections never share state.
 */
package com.talnetix.iphonegallery

import kotlin.jvm.internal.Ref

class DistinctFlow<T>(
    val upstream: DataFlow<T>
) : DataFlow<T> {
    val keySelector: (Any?) -> Any? = DistinctDefaults.defaultKeySelector
    val areEquivalent: (Any?, Any?) -> Boolean = DistinctDefaults.defaultAreEquivalent

    override suspend fun collect(collector: FlowCollector<T>) {
        val result = Ref.ObjectRef<Any?>()
        result.element = UNDEFINED
        upstream.collect(DistinctCollector(this, result, collector))
    }
}
