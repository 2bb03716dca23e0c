/*
 * Runs a media copy into the named folder: onStart on the caller's context, then the copy task
 * with the listener and secure flag on the IO dispatcher, then onFinish once the copy returns.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers

class SecureMoveFilesJob(
    private val activity: Activity,
    private val listener: SecureMoveTaskRunner,
    private val folderName: String,
    private val files: List<MediaItem>,
    private val onStart: () -> Unit,
    private val onFinish: () -> Unit,
    private val isSecure: Boolean
) {
    suspend fun run() {
        onStart()
        withContext(Dispatchers.IO) {
            CopyMediaFilesTask(files, folderName, activity, isSecure, listener).run()
        }
        onFinish()
    }

}
