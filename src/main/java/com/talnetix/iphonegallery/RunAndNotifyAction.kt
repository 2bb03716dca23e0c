/*
 * Runs beforeWork, then passes item, path, viewModel, activity and b to moveMedia on ioContext,
 * and calls afterWork once that call returns.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import com.talnetix.iphonegallery.model.MediaItem

internal suspend fun runAndNotify(
    beforeWork: () -> Unit,
    afterWork: () -> Unit,
    item: MediaItem,
    path: String,
    viewModel: MediaMover,
    activity: Activity,
    b: Boolean
) {
    beforeWork()
    CoroutineLauncher.runWithContext(ioContext) {
        moveMedia(item, path, viewModel, activity, b)
    }
    afterWork()
}
