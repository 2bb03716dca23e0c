package com.talnetix.iphonegallery

import kotlinx.coroutines.flow.FlowCollector

/**
 * Holds the collector values are passed on to, the output chunks are written to, and its owner.
 */
interface ChunkHolder {
    val source: FlowCollector<Any?>
    val output: java.io.OutputStream
    val owner: Owner

    /** Whether it is closed and who listens. */
    interface Owner {
        val closed: Boolean
        val listener: Any?
    }
}
