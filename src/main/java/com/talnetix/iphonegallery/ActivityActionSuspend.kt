/*
 * Gathers an activity, a key, media items and grant/deny callbacks, and hands them to
 * Logger2.launchTask as three actions on the caller's scope.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.CoroutineScope

class ActivityActionSuspend(
    private val activity: Activity,
    private val repository: MediaCopyViewModel,
    private val key: String,
    private val items: List<Any?>,
    private val onGranted: () -> Unit,
    private val onDenied: () -> Unit,
    private val enabled: Boolean,
) {

    fun run(scope: CoroutineScope) {
        // Every element of items is cast to MediaItem, so any other element, null included, throws
        // ClassCastException before launchTask is reached.
        Logger2.launchTask(
            scope,
            ActionRunnable2(onGranted, 4),
            MoveFilesAction(onGranted, items.map { (it as MediaItem).path }, key, repository, activity, enabled, 3),
            UnitFunctionAdapter(onDenied, 3)
        )
    }
}
