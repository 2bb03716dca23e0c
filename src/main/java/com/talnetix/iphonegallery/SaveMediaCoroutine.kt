package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SaveMediaCoroutine(
    private val activity: Activity,
    private val repository: FileMoveHandler,
    private val destinationPath: String,
    private val selectedList: List<MediaItem>,
    continuation: Continuation<Any?>?,
    private val onLoading: () -> Unit,
    private val onComplete: () -> Unit,
    private val notifyOnFinish: Boolean
) : suspend CoroutineScope.() -> Unit {

    // Entry point when launched as a coroutine block; the receiver is the scope
    override suspend fun invoke(scope: CoroutineScope) {
        run(scope)
    }

    fun run(coroutineScope: CoroutineScope) {
        // The loading, move and completion actions are passed to dispatch in that order;
        // notifyOnFinish goes only to the move action, which moves the items' files by path.
        Logger2.launchTask(
            coroutineScope,
            ActionRunnable2(onLoading, 9),
            MoveFilesAction(
                onLoading,
                selectedList.map { it.path },
                destinationPath,
                repository,
                activity,
                notifyOnFinish,
                6
            ),
            UnitFunctionAdapter(onComplete, 9)
        )
    }
}
