/*
 * Suspend lambda that ignores its scope and calls resume on the StatusViewModel's repository.
 */
package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope

internal class ResumeSuspendLambda(
    private val statusViewModel: StatusViewModel
) :
    suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        statusViewModel.repository.resume()
    }
}
