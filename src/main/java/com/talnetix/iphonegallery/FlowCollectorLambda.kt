package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.FlowCollector

/** Creates a suspend callback that emits each received value into [collector]. */
fun flowCollectorLambda(collector: FlowCollector<Any?>): suspend (Any?) -> Unit =
    { value -> collector.emit(value) }
