package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class SaveMediaCoroutine(
    private val activity: Activity,
    private val repository: GalleryCopyViewModel,
    private val destinationPath: String,
    private val selectedList: MutableList<MediaItem>,
    continuation: Continuation<Any?>?,
    private val onLoading: () -> Unit,
    private val onComplete: () -> Unit,
    private val notifyOnFinish: Boolean
) : Function2<Any?, Any?, Any?> {

    // Entry point when launched as a coroutine block; the first argument is the scope
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        // The continuation argument is ignored and the result is always Unit.
        run(scope as CoroutineScope)
        return Unit
    }

    fun run(coroutineScope: CoroutineScope) {
        // The loading, move and completion actions are passed to dispatch in that order;
        // notifyOnFinish goes only to the move action.
        Logger2.launchTask(
            coroutineScope,
            ActionRunnable2(onLoading, 9),
            MoveFilesAction(
                onLoading,
                selectedList,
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
