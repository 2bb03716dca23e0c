/*
 * Invoked on a CoroutineScope, this builds a FileCopyTask from path, name, callback, activity and
 * enabled. It launches that task through Logger2.launchTask between a CopyStartAction and onDone
 * wrapped in a UnitFunctionAdapter.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

class PermissionFlowSuspend(
    private val path: String,
    private val name: String,
    private val callback: FileCopyViewModel2,
    private val activity: Activity,
    private val enabled: Boolean,
    private val onDone: () -> Unit,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        Logger2.launchTask(
            scope,
            CopyStartAction(0),
            FileCopyTask(path, name, callback, activity, enabled),
            UnitFunctionAdapter(onDone, 4)
        )
    }
}
