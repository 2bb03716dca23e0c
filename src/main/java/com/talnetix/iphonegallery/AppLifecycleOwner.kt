package com.talnetix.iphonegallery

import android.os.Handler
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

public class AppLifecycleOwner : LifecycleOwner {
    var startedCount = 0

    var resumedCount = 0
    /**
     * Both flags start true, so the first start moves the lifecycle to ON_RESUME.
     */
    var isPaused = true
    var isStopped = true

    /** Activities started and not yet stopped; the report fragments raise it, onActivityStopped lowers it. */
    var createdCount = 0
    /** The same flag as [isPaused] under the name the delayed stop and the callbacks use. */
    var resumePending: Boolean
        get() = isPaused
        set(value) { isPaused = value }
    /** The same flag as [isStopped] under the name the report fragment and the callbacks use. */
    var stopPending: Boolean
        get() = isStopped
        set(value) { isStopped = value }

    var handler: Handler? = null

    val registry = LifecycleRegistry(this)

    val resumeRunnable = LifecycleHolder(this)
    val delayedStopRunnable = ActionRunnable(this, 26)

    public fun onActivityStarted() {
        // Acts only on the first start; later starts change the count alone.
        startedCount++
        if (startedCount == 1) {
            if (isPaused) {
                registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
                isPaused = false
            } else {
                // A quick restart cancels the pending delayed stop. handler must already be set
                // when isPaused is false.
                handler!!.removeCallbacks(delayedStopRunnable)
            }
        }
    }

    override val lifecycle: Lifecycle
        get() = registry

    companion object {
        @JvmField
        public val sharedInstance: AppLifecycleOwner = AppLifecycleOwner()
    }
}
