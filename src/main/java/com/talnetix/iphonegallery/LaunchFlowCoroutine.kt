/*
 * Starts TaskRunner.shareFlow in the caller's scope and hands it three objects built around the
 * activity, one of which also gets the path.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.MediaViewPagerActivity
import kotlinx.coroutines.CoroutineScope

class LaunchFlowCoroutine(private val activity: MediaViewPagerActivity, private val path: String) {
    fun run(scope: CoroutineScope) {
        TaskRunner.shareFlow(
            scope,
            MediaViewPagerTask(this.activity, 4),
            SwitchedFunction0(3, this.activity, this.path),
            MediaViewerClickAction(this.activity, 8)
        )
    }
}
