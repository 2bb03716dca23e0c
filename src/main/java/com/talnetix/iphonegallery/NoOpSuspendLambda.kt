package com.talnetix.iphonegallery

/**
 * A suspending block on a [FlowCollector] that does nothing.
 */
fun <T> noOpSuspendLambda(): suspend FlowCollector<T>.() -> Unit = {}
