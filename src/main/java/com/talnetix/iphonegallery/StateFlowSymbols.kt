@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlinx.coroutines.internal.Symbol
import kotlin.coroutines.Continuation

/**
 * The markers a state-flow slot holds: [NONE] while its collector is idle, [PENDING] while a new
 * value waits for it (any other value is the suspended collector's continuation).
 */
object StateFlowSymbols {
    @JvmField
    val NONE: Any = Symbol("NONE")

    @JvmField
    val PENDING: Any = Symbol("PENDING")

    /** What freeing a slot returns when there is no collector to resume. */
    @JvmField
    val EMPTY_RESUMES = arrayOf<Continuation<*>>()
}
