package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

internal class LaunchWorkLambda(
    private val activity: AlbumMediaItemActivity
) {
    suspend fun invoke() {
        val workBlock =
            CollectStateLambda(activity)
        val defaultDispatcher = Dispatchers.Default
        // A fresh Main scope has no parent Job, so the launched collection is not tied to the
        // caller's lifetime.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch(block = WorkBlock(workBlock::invoke))
    }
}
