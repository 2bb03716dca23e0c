package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope

/**
 * The IO part of [StatusLaunchLambda]: reads the statuses of [statusType] from the status folder
 * and publishes them on [viewModel]'s repository flow. [completion] is unused.
 */
class StatusIoTask(
    private val viewModel: StatusViewModel,
    private val statusType: StatusType,
    @Suppress("UNUSED_PARAMETER") completion: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        StatusListCoroutine(viewModel.repository, statusType)
    }
}
