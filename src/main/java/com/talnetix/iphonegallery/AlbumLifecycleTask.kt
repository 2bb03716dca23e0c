package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Launch body of the album screen's setup: it starts collecting the items view model's results
 * (see [LaunchWorkLambda]). [completion] keeps the two-argument form the caller uses; it passes
 * null and it is not used.
 */
class AlbumLifecycleTask(
    private val activity: AlbumMediaItemActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        LaunchWorkLambda(activity).invoke()
    }
}
