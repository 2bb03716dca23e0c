/*
 * Suspend function object: when invoked with a scope, it wraps onCheck, the move arguments and
 * onDone into three action objects and passes them with that scope to Logger2.launchTask.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

class LoadMediaCoroutine(
    val onCheck: () -> Unit,
    val key: String,
    val label: String,
    val item: MediaMover,
    val activity: Activity,
    val force: Boolean,
    val onDone: () -> Any

) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val check = ActionRunnable2(onCheck, 3)
        val doWork = MoveFilesAction(onCheck, key, label, item, activity, force)
        val post = UnitFunctionAdapter(onDone, 2)

        Logger2.launchTask(scope, check, doWork, post)
    }
}
