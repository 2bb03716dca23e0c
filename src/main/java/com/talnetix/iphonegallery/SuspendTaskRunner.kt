/*
 * Acts as a suspend function over a CoroutineScope that brackets a media copy with the onStart and
 * onEnd hooks. The copy itself, CopyMediaFilesLambda.run over items, runs on the IO dispatcher.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SuspendTaskRunner(
    private val activity: Activity,
    private val taskCallback: MediaCopyViewModel,
    private val title: String,
    private val items: List<MediaItem>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
    private val onStart: () -> Unit,
    private val onEnd: () -> Unit,
    private val showProgress: Boolean
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Runs in the caller's context before any copying starts.
        onStart()
        // withContext suspends until run returns, so the copy finishes before onEnd.
        withContext(Dispatchers.IO) {
            CopyMediaFilesLambda(
                items,
                title,
                activity,
                showProgress,
                taskCallback
            ).run()
        }
        // If run throws, the exception propagates and onEnd is never reached.
        onEnd()
    }
}
