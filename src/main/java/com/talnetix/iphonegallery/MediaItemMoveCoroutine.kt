package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.CoroutineScope

/**
 * Moves one media item to [destinationPath] through the viewer's MediaMover: [beforeWork] runs as
 * the move starts and [afterWork] once it is done. The move always removes the original, whatever
 * [deleteOriginal] says.
 */
class MediaItemMoveCoroutine(
    private val beforeWork: () -> Any?,
    private val afterWork: () -> Any?,
    private val item: MediaItem,
    private val destinationPath: String,
    private val viewModel: MediaMover,
    private val activity: Activity,
    private val deleteOriginal: Boolean,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.moveItems(activity, item.path, destinationPath, { beforeWork() }, { afterWork() })
    }
}
