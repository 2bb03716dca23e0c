package com.talnetix.iphonegallery

import android.os.Build
import androidx.activity.OnBackPressedDispatcher
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Lifecycle observer whose [kind] picks the action; kind 0 hands the activity's back-invoked
 * dispatcher to [dispatcher] once the activity is created (Android 13 and later).
 */
class LifecycleDispatchObserver(
    private val kind: Int,
    private val dispatcher: Any?,
    private val activity: Any?
) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (kind) {
            else -> {
                if (event == Lifecycle.Event.ON_CREATE && Build.VERSION.SDK_INT >= 33) {
                    (dispatcher as OnBackPressedDispatcher).setOnBackInvokedDispatcher(
                        (activity as android.app.Activity).onBackInvokedDispatcher
                    )
                }
            }
        }
    }
}
