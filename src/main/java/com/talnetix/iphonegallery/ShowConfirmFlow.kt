package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.CoroutineScope

class ShowConfirmFlow(
    private val onDismiss: () -> Unit,
    private val items: List<MediaItem>,
    private val title: String,
    private val dialogHolder: AlbumsViewModel,
    private val activity: Activity,
    private val showProgress: Boolean,
    private val onComplete: () -> Unit,
) {
    /**
     * Passes the given scope to Logger2.launchTask with three wrappers: the dismiss callback, the
     * move over items with title and progress flag, and the completion callback.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        Logger2.launchTask(
            scope,
            ActionRunnable2(onDismiss, 1),
            MoveFilesAction(
                onDismiss,
                items.map { it.path },
                title,
                dialogHolder,
                activity,
                showProgress,
                1
            ),
            UnitFunctionAdapter(onComplete, 1),
        )
    }
}
