package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Watches the activity being recreated: if it is destroyed and then paused again without having
 * started, its stop is queued by hand ([ActivityRecreateCompat.queueOnStopIfNecessary]).
 */
class ActivityRecreateCallbacks(aboutToRecreate: Activity) : Application.ActivityLifecycleCallbacks {
    /** The token of the activity being recreated, set from the main thread once known. */
    @JvmField
    var currentlyRecreatingToken: Any? = null

    private var activity: Activity? = aboutToRecreate
    private val recreatingHashCode = aboutToRecreate.hashCode()
    private var started = false
    private var destroyed = false
    private var stopQueued = false

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        if (this.activity === activity) {
            started = true
        }
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {
        if (destroyed && !stopQueued && !started &&
            ActivityRecreateCompat.queueOnStopIfNecessary(currentlyRecreatingToken, recreatingHashCode, activity)
        ) {
            stopQueued = true
            currentlyRecreatingToken = null
        }
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {
        if (this.activity === activity) {
            this.activity = null
            destroyed = true
        }
    }
}
