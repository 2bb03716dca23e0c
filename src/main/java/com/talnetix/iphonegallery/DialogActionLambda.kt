package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class DialogActionLambda(
    private val activity : Activity,
    private val repository : SecureMoveTaskRunner,
    private val title: String,
    private val items: List<MediaItem>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    private val onStart: () -> Unit,
    private val onFinish: () -> Unit,
    private val dismissOnDone: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Launches MoveFilesAction in the given scope with onStart and onFinish as hooks; onStart
        // is also passed into the action, which moves the items' files by their paths.
        scope.launchTask({ onStart() }, MoveFilesAction(onStart,items.map { it.path },title,repository,activity,dismissOnDone,5), { onFinish() })
    }
}
