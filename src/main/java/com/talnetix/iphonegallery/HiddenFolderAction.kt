/*
 * A suspend function object that, when invoked with a scope, passes Logger2.launchTask a
 * FileCopyTask built from its constructor values, along with onDone wrapped in a
 * UnitFunctionAdapter.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

class HiddenFolderAction(
    private val items: List<*>,
    private val name: String,
    private val dialogHelper: FileCopier,
    private val activity: Activity,
    private val isHidden: Boolean,
    private val onDone: () -> Unit
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(coroutineScope: CoroutineScope) {
        Logger2.launchTask(
            coroutineScope,
            TaskCallback(1),
            FileCopyTask(items, name, dialogHelper, activity, isHidden, 1),
            UnitFunctionAdapter(onDone, 5)
        )
    }
}
