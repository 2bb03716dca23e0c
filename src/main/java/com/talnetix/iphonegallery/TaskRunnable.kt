package com.talnetix.iphonegallery

import android.app.Application

/**
 * A main-thread step of an activity recreation, chosen by [kind]: 1 hands the activity's token
 * ([second]) to its callbacks ([first]); 2 unregisters the callbacks ([second]) from the
 * application ([first]).
 */
class TaskRunnable(private val kind: Int, private val first: Any, private val second: Any?) : Runnable {
    override fun run() {
        when (kind) {
            1 -> (first as ActivityRecreateCallbacks).currentlyRecreatingToken = second
            2 -> (first as Application).unregisterActivityLifecycleCallbacks(second as ActivityRecreateCallbacks)
        }
    }
}
