package com.talnetix.iphonegallery

import android.Manifest
import android.app.Activity
import androidx.core.app.ActivityCompat

/**
 * Tells the camera permission flows whether asking again still shows the system prompt.
 */
object PermissionRationale {
    /**
     * True after the user has denied the camera permission without choosing "Don't ask again",
     * so a new request still reaches them. False before the first request and after a permanent
     * denial; the callers then send the user to the app's settings instead.
     */
    fun shouldShowRationale(activity: Activity): Boolean =
        ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)
}
