package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.FlowCollector as oOooOO0O

/** Creates a suspend callback that emits each received value into [collector]. */
fun flowCollectorLambda(collector: oOooOO0O<Any?>): suspend (Any?) -> Unit =
    { value -> collector.emit(value) }
