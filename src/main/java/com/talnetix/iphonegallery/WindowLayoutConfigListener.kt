/*
 * Passes configuration changes to the listener held in layoutComponent.OooO0o0, giving it the
 * activity and the result of calling layoutComponent.OooO0o0 with that activity; low-memory events
 * are ignored.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.content.ComponentCallbacks
import android.content.res.Configuration
import androidx.window.layout.OooO00o_2

class WindowLayoutConfigListener(
    private val layoutComponent: OooO00o_2,
    private val activity: Activity
) : ComponentCallbacks {

    override fun onConfigurationChanged(newConfig: Configuration) {
        layoutComponent.OooO0o0?.onWindowLayoutChanged(
            activity,
            layoutComponent.OooO0o0(activity)
        )
    }

    override fun onLowMemory() {
    }
}
