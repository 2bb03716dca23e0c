/*
 * Carries the saved values and resume label of an updateData call across suspension; when resumed,
 * invokeSuspend stores the incoming result before anything else, so the re-entered function can
 * read it from result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.talnetix.iphonegallery

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Suspension state of PersistentDataStore.updateData
class ContinuationState2(
    @JvmField val owner: PersistentDataStore,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var savedStore: PersistentDataStore? = null

    @JvmField
    var label: Int = 0

    @JvmField
    var savedFlag: Boolean = false

    @JvmField
    var savedUpdate: DataUpdate? = null

    var result: Result<Any?> = Result.success(null)

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        // Sets the top bit while keeping the low bits, so label 2 becomes Int.MIN_VALUE + 2.
        label = label or Int.MIN_VALUE
        // Re-enters updateData with this continuation so it resumes from the stored label
        @Suppress("UNCHECKED_CAST")
        return (owner::updateData as (DataUpdate?, Continuation<Any?>) -> Any?)(null, this)
    }
}
