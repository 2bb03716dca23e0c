package com.talnetix.iphonegallery

import android.app.Activity
import kotlinx.coroutines.withContext

class SecureMoveFilesJob(
    private val activity: Activity,
    private val listener: SecureMoveTaskRunner,
    private val folderName: String,
    private val files: List<Any>,
    private val onStart: () -> Unit,
    private val onFinish: () -> Unit,
    private val isSecure: Boolean
) {
    suspend fun run() {
        onStart()
        withContext(oOOO0Ooo.OooO0O0) {
            CopyMediaFilesTask(files, folderName, activity, isSecure, listener).run()
        }
        onFinish()
    }

}
