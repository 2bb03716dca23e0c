/*
 * Waits once for a view to attach to a window, then registers the activity's window token with
 * SidecarCompat. The activity is held weakly so the listener does not keep it alive. The
 * suppressions give access to SidecarCompat members that would otherwise not be visible.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package com.talnetix.iphonegallery

import android.app.Activity
import android.view.View
import androidx.window.layout.SidecarCompat
import java.lang.ref.WeakReference

class WindowTokenAttachListener(
    private val sidecarCompat : SidecarCompat,
    activity: Activity)
    : View.OnAttachStateChangeListener {

    private val activityRef = WeakReference(activity)
    override fun onViewAttachedToWindow(v: View) {
        // The listener removes itself first, so it runs only once even when it returns early
        // below.
        v.removeOnAttachStateChangeListener(this)

        val activity = activityRef.get()
        val windowToken = activity?.window?.attributes?.token ?: return

        if (activity == null) {
            return
        }
        if (windowToken == null) {
            return
        }
        sidecarCompat.register(windowToken,activity)
    }

    override fun onViewDetachedFromWindow(v: View) = Unit
}
