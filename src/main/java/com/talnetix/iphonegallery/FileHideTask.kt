package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.CoroutineScope

/**
 * Moves the selected vault items to [destinationPath] through the vault's view model, which runs
 * [onStart] as the move starts and [onFinish] once it is done. [showProgress] is not passed on; the
 * view model decides that itself.
 */
class FileHideTask(
    private val activity: Activity,
    private val viewModel: SecureMoveTaskRunner,
    private val destinationPath: String,
    private val items: MutableList<MediaItem>,
    private val onStart: () -> Any?,
    private val onFinish: () -> Any?,
    private val showProgress: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.saveSelectedMedia(activity, items.map { it.path }, destinationPath, { onStart() }, { onFinish() })
    }
}
