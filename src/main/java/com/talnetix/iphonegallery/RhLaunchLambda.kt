package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

/**
 * Body of [StatusViewModel.setStatus]: reads the statuses of [statusType] off the main thread and
 * publishes them on the repository's flow. [completion] is unused.
 */
class RhLaunchLambda(
    private val viewModel: StatusViewModel,
    private val statusType: StatusType,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(DispatcherKeys.io) {
            StatusListCoroutine(viewModel.repository, statusType)
        }
    }
}
