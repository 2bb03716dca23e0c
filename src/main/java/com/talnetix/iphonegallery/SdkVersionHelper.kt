package com.talnetix.iphonegallery

import android.os.Build

/**
 * Version checks for the platform APIs the push notification service uses.
 */
object SdkVersionHelper {
    /**
     * True from Android 8.0, where notification channels exist and must be created before a
     * notification can be posted.
     */
    fun prepareChannelApi(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
