package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem
import kotlin.coroutines.CoroutineContext

/**
 * The context [runAndNotify] moves media in: the IO dispatcher.
 */
internal val ioContext: CoroutineContext
    get() = AppDispatchers.io

/**
 * Moves [item]'s file into the folder [path] on the calling thread, through [MoveFilesAction]'s
 * single-file form with [viewModel] as the mover; the source is removed when [deleteSource] is
 * true. Returns once the media store has been told of the new (and removed) file.
 */
internal fun moveMedia(item: MediaItem, path: String, viewModel: MediaMover, activity: Activity, deleteSource: Boolean) {
    MoveFilesAction({}, item.path, path, viewModel, activity, deleteSource)()
}
