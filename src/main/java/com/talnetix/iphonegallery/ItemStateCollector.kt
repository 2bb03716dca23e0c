/*
 * When invoked, runs a ResumeSuspendLambda built for the owning StatusViewModel through
 * CoroutineLauncher.withContext on DispatcherKeys.dispatcher.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope

class ItemStateCollector(private val owner: StatusViewModel) {
    suspend fun invoke(scope: CoroutineScope) {
        CoroutineLauncher.withContext(
            DispatcherKeys.dispatcher,
            ResumeSuspendLambda(owner)
        )
    }
}
