/*
 * Keeps the counters and flags on owner in step with activity callbacks; a counter reaching zero
 * either schedules a delayed stop runnable or sends ON_STOP.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent

/**
 * 监听 Activity 的生命周期，并把这些事件通知给 owner。
 */
class ProcessLifecycleCallbacks(private val owner: AppLifecycleOwner) : ActivityLifecycleCallbacksAdapter() {

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // Below API 29 the report fragment gets owner's resume runnable here; from API 29 on,
        // onActivityPreCreated registers per activity instead.
        if (Build.VERSION.SDK_INT < 29) {
            val reportFragment = activity.fragmentManager
                .findFragmentByTag("androidx.lifecycle.LifecycleDispatcher.report_fragment_tag") as LifecycleEventFragment
            reportFragment.lifecycleHolder = owner.resumeRunnable
        }
    }

    override fun onActivityPaused(activity: Activity) {
        owner.startedCount--
        if (owner.startedCount == 0) {
            // Only the pause that brings the count to zero schedules the stop, 700 ms later.
            owner.handler!!.postDelayed(owner.delayedStopRunnable, 700)
        }
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        ActivityCallbackRegistrar.register(activity, DelayedStopRunnable(owner))
    }

    override fun onActivityStopped(activity: Activity) {
        owner.createdCount--
        if (owner.createdCount == 0 && owner.resumePending) {
            // ON_STOP goes out only when createdCount reaches zero and resumePending is set;
            // stopPending then records that it was sent.
            owner.registry.handleLifecycleEvent(LifecycleEvent.ON_STOP)
            owner.stopPending = true
        }
    }
}
