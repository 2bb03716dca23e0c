package com.talnetix.iphonegallery

import android.app.Activity
import kotlinx.coroutines.CoroutineScope

/**
 * Hands Logger2.launchTask a success action, a move action and a failure callback; onSuccess goes
 * to both the first two.
 */
class LoadImagesCoroutine(
    private val onSuccess: () -> Unit,
    private val items: List<String>,
    private val path: String,
    private val state: FileCopyRepository,
    private val activity: Activity,
    private val showDialog: Boolean,
    private val onFailure: () -> Unit
) {
    fun run(scope: CoroutineScope) {
        Logger2.launchTask(
            scope,
            ActionRunnable2(onSuccess, 6),
            MoveFilesAction(onSuccess, items, path, state, activity, showDialog, 4),
            UnitFunctionAdapter(onFailure, 7)
        )
    }
}
