package com.talnetix.iphonegallery

import kotlinx.coroutines.CoroutineScope

/**
 * Hands the blocking move to a coroutine scope, with callbacks wrapped for before and after.
 */
class MoveFilesCoroutine(
    private val activity: android.app.Activity,
    private val mover: MediaExporter,
    private val destDir: String,
    private val paths: List<String>,
    private val beforeMove: () -> Unit,
    private val deleteSource: Boolean,
    private val afterMove: () -> Unit
) {

    fun run(scope: CoroutineScope) {
        // Kind 0 matches mover's MediaExporter type, the one the kind 0 branch casts to below API
        // 26.
        scope.runOnScope(ActionRunnable2(this.beforeMove, 0), MoveFilesAction(this.beforeMove, this.paths, this.destDir, this.mover, this.activity, this.deleteSource, 0), UnitFunctionAdapter(this.afterMove, 0))
    }


}
