package com.talnetix.iphonegallery

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

class DialogActionLambda(
    private val activity : Activity,
    private val repository : SecureMoveTaskRunner,
    private val title: String,
    private val items: List<String>,
    private val onStart: () -> Unit,
    private val onFinish: () -> Unit,
    private val dismissOnDone: Boolean
) {
    operator fun invoke(scope: CoroutineScope) {
        // Launches MoveFilesAction in the given scope with onStart and onFinish as hooks; onStart
        // is also passed into the action. The post step takes the move's result (Unit) as Any?.
        scope.launchTask({ onStart() }, MoveFilesAction(onStart,items,title,repository,activity,dismissOnDone,5), { _: Any? -> onFinish() })
    }
}
