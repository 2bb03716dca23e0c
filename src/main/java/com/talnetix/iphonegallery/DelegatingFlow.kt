/*
 * Forwards to another FlowDelegate, wrapping each collect function in a CollectBlock and reading
 * data straight through.
 */
package com.talnetix.iphonegallery

class DelegatingFlow (
    val delegate: FlowDelegate
) : FlowDelegate {
    override suspend fun collect(function: Function2<Any?, Any?, Any?>): Any? {
        return delegate.collect(CollectBlock(function, null))
    }

    override val data: DataFlow
        get() = delegate.data

}
