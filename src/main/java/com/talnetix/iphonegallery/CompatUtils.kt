package com.talnetix.iphonegallery

import android.app.Activity
import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Permission checks and requests, and theme colors, through the AndroidX compat layer so they work
 * the same on every API level.
 */
object CompatUtils {
    /**
     * PackageManager.PERMISSION_GRANTED (0) or PERMISSION_DENIED (-1).
     */
    @JvmStatic
    fun checkPermission(context: Context, permission: String): Int =
        ContextCompat.checkSelfPermission(context, permission)

    /**
     * The answer arrives in the activity's onRequestPermissionsResult under [requestCode].
     */
    @JvmStatic
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode)
    }

    @JvmStatic
    @ColorInt
    fun getColorCompat(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)
}
