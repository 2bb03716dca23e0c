/*
 * Hides the fast-scroll handle after a pause. It waits for the scroller's handleVisibilityDuration
 * through Delays.delay, then turns handleImageView invisible through
 * RecyclerViewFastScroller.setVisible.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.helper.RecyclerViewFastScroller
import kotlinx.coroutines.CoroutineScope

class FastScrollHideJob(val scroller: RecyclerViewFastScroller) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val duration = scroller.handleVisibilityDuration
        Delays.delay(duration.toLong())
        val view = scroller.handleImageView
        RecyclerViewFastScroller.setVisible(view, false)
    }
}
