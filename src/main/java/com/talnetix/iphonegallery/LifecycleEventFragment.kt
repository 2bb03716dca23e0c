/*
 * Fragment that turns its own lifecycle callbacks into lifecycle events. Below API 29, each
 * callback forwards the matching event to the host activity through RuntimeHelpers. onStart and
 * onResume also update the AppLifecycleOwner reached through lifecycleHolder. onDestroy dispatches
 * its event first and then detaches the holder.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.app.Fragment
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent

class LifecycleEventFragment(): Fragment() {
    companion object{
        const val DEFAULT_STATE:Int=0
    }
    /**
     * Assigned from outside; while it is null, onStart and onResume skip the owner update.
     */
    var lifecycleHolder: LifecycleHolder? = null

    constructor(i: Int) : this()

    // Below API 29 the event is dispatched to the host activity from here
    fun dispatchLifecycleEvent(event: LifecycleEvent) {
        if (Build.VERSION.SDK_INT < 29) {
            val activity: Activity? = activity
            // Throws a NullPointerException if the fragment is not attached to an activity when an
            // event is dispatched.
            RuntimeHelpers.dispatchLifecycleEvent(activity!!, event)
        }
    }

    override fun onActivityCreated(bundle: Bundle?) {
        super.onActivityCreated(bundle)
        dispatchLifecycleEvent(LifecycleEvent.ON_CREATE)
    }

    override fun onStart() {
        super.onStart()
        lifecycleHolder?.let {
            // Throws ClassCastException if the holder's owner is not an AppLifecycleOwner.
            val appCycleOwner = it.owner as AppLifecycleOwner
            // The counter grows on every start, but ON_START is emitted only when it reaches 1
            // while a stop is pending; the flag is then cleared so the event is not sent again.
            if (++appCycleOwner.createdCount == 1 && appCycleOwner.stopPending) {
                appCycleOwner.registry.handleLifecycleEvent(LifecycleEvent.ON_START)
                appCycleOwner.stopPending = false
            }
        }
        dispatchLifecycleEvent(LifecycleEvent.ON_START)
    }

    override fun onResume() {
        super.onResume()
        lifecycleHolder?.let {
            val AppCycleOwner = it.owner as AppLifecycleOwner
            AppCycleOwner.onActivityStarted()
        }
        dispatchLifecycleEvent(LifecycleEvent.ON_RESUME)
    }

    override fun onPause() {
        super.onPause()
        dispatchLifecycleEvent(LifecycleEvent.ON_PAUSE)
    }

    override fun onStop() {
        super.onStop()
        dispatchLifecycleEvent(LifecycleEvent.ON_STOP)
    }

    override fun onDestroy() {
        super.onDestroy()
        dispatchLifecycleEvent(LifecycleEvent.ON_DESTROY)
        // Cleared after the destroy event, so later callbacks no longer reach the owner.
        lifecycleHolder = null
    }
}
