/*
 * Holds the saved locals of a suspended PersistentDataStore.load call. On resume, invokeSuspend
 * stores the result and calls load again with this object, so load continues from its saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/**
 * Continuation of the suspending [PersistentDataStore.load] call.
 */
internal class SuspendStateMachine(
    private val owner: PersistentDataStore,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    var result: Any? = null
    var spilledFirst: Any? = null
    var spilledSecond: Any? = null
    var path: FilePath? = null
    var dataStore: PersistentDataStore? = null
    var label: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // The sign bit marks this object as resumed, so load reuses it instead of wrapping it in a
        // new continuation.
        label = label or Int.MIN_VALUE
        return owner.load(null, this)
    }
}
