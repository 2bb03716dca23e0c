/*
 * Switches to the main dispatcher to construct a StatusObserver for the activity, suspending the
 * caller until that finishes.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.StatusActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class StatusFlowCollector(private val activity: StatusActivity) {
    suspend fun collect() {
        withContext(Dispatchers.Main){StatusObserver(activity)}
    }
}
