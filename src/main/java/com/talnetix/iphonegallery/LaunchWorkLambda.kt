package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

internal class LaunchWorkLambda(
    private val activity: AlbumMediaItemActivity
) {
    suspend fun invoke() {
        val workBlock =
            CollectStateLambda(activity)
        val defaultDispatcher = Dispatchers.Default
        // The scope inherits the caller's Job, so the launched collection is tied to the
        // caller's lifetime.
        val scope = CoroutineScope(coroutineContext + Dispatchers.Main)
        scope.launch(block = WorkBlock(workBlock::invoke))
    }
}
