package com.talnetix.iphonegallery

/** Receives the values a flow emits (kotlinx.coroutines' FlowCollector). */
typealias FlowCollector<T> = kotlinx.coroutines.flow.FlowCollector<T>
