/*
 * Delegates `invoke` to `CoroutineUtils.forEachSuspending` with the stored list.
 */
package com.talnetix.iphonegallery

class ForEachSuspendLambda(val list: List<*>) {
    suspend fun invoke(scope: SuspendScope) {
        CoroutineUtils.forEachSuspending(list, scope)
    }
}
