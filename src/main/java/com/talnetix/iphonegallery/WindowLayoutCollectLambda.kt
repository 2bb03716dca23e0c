/*
 * Collects an activity's transformed layout-info flow, suspending while it runs. Each value goes
 * to the repository's current callback and is dropped while that callback is null.
 */
package com.talnetix.iphonegallery

import android.app.Activity

class WindowLayoutCollectLambda (private val repository: WindowRepository, private val activity: Activity) {
    suspend fun collect() {
        val layoutInfoFlow = repository.windowInfoTracker.getWindowLayoutInfo1(activity)
        FlowUtils.toDataFlow(TransformedFlow(layoutInfoFlow, repository, 1)).collect { newLayoutInfo ->
            repository.callback?.onLayoutInfoChanged(newLayoutInfo)
        }
    }
}
