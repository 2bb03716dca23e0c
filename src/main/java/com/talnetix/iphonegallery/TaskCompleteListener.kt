package com.talnetix.iphonegallery

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Completion listener that captures nothing, so [kind] alone picks what it does. Kind 25 takes the
 * FCM registration token MainApplication asks for and logs it, or logs why fetching it failed. The
 * in-app review kinds (3, 12, 22) have nothing left to do once the review flow has finished.
 */
class TaskCompleteListener<T>(private val kind: Int) : OnCompleteListener<T> {
    override fun onComplete(task: Task<T>) {
        if (kind != 25) return
        if (!task.isSuccessful) {
            Log.w("MainApplication", "Fetching FCM registration token failed", task.exception)
            return
        }
        Log.d("MainApplication", "FCM registration token: " + task.result)
    }
}
