/*
 * Starts a file copy of items to path inside the given scope. It hands a CopyStartAction, a
 * FileCopyTask built from the same inputs and the wrapped onDone callback to Logger2.launchTask.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

class ListLoadJob(val items: List<*>,
                  val path: String,
                  val repository: FileCopyViewModel,
                  val activity: Activity, val flag: Boolean,
                  val onDone: () -> Unit) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The constructor argument 2 here matches the one passed to FileCopyTask.
        val loadBlock = CopyStartAction(2)
        val copyTask = FileCopyTask(items, path, repository, activity, flag, 2)
        Logger2.launchTask(
            scope,
            loadBlock,
            copyTask,
            UnitFunctionAdapter(onDone, 6)
        )
    }
}
