/*
 * Queues callbacks until the fully drawn state is reported. runFullyDrawnCallbacks sets
 * fullyDrawnReported, then runs and clears every queued callback, all under one lock.
 */
package com.talnetix.iphonegallery

import java.util.concurrent.Executor

/**
 * Collects callbacks and runs them once the fully drawn state is reported.
 */
internal class FullyDrawnReporter(
    executor: Executor,
    reportFullyDrawn: ActivityViewModelLambda,
) {
    var executor: Executor? = executor
    var reportCallback: (() -> Unit)? = { reportFullyDrawn() }

    fun runFullyDrawnCallbacks() {
        synchronized(lock) {
            fullyDrawnReported = true
            for (callback in callbacks) {
                callback()
            }
            callbacks.clear()
        }
    }

    private val lock = Any()

    private val callbacks = ArrayList<() -> Unit>()
    private var fullyDrawnReported = false
}
