package com.talnetix.iphonegallery

/** Creates a suspend callback that emits each received value into [collector]. */
fun flowCollectorLambda(collector: oOooOO0O<Any?>): suspend (Any?) -> Unit =
    { value -> collector.emit(value) }
