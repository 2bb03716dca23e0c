/*
 * Suspending wrapper that runs beforeAction on the caller's context and the copy on
 * Dispatchers.IO, then runs afterAction back on the caller's context. afterAction is skipped if
 * the copy throws.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MediaMoveCoroutine(
    private val activity: Activity,
    private val callback: GalleryCopyViewModel,
    private val destinationPath: String,
    private val items: List<MediaItem>,
    private val beforeAction: () -> Unit,
    private val afterAction: () -> Unit,
    private val deleteOriginal: Boolean,
) {
    suspend fun run() {
        beforeAction()
        withContext(Dispatchers.IO) {
            MediaCopyCoroutine(items, destinationPath, activity, deleteOriginal, callback).copy()
        }
        afterAction()
    }
}
