package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Launch body that runs [albumWork] to its end in the launching coroutine, so a failure in
 * [albumWork] fails that coroutine. The launching scope is not passed on to [albumWork].
 * [completion] keeps the two-argument form callers use; they pass null and it is not used.
 */
class AlbumWorkBlock(
    private val albumWork: suspend () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>? = null
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        albumWork()
    }
}
