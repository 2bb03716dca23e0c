package com.talnetix.iphonegallery

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * Builds the channel that push notifications are posted on, "notification_channel". Channels
 * exist from Android 8.0, so callers check the version first.
 */
@RequiresApi(Build.VERSION_CODES.O)
object NotificationChannelFactory {
    private const val CHANNEL_ID = "notification_channel"

    /**
     * A new channel object each time; it takes effect only once passed to
     * NotificationManager.createNotificationChannel, which keeps an existing channel's settings.
     */
    fun createDefaultChannel(): NotificationChannel {
        val channel = NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_HIGH)
        channel.enableVibration(true)
        return channel
    }
}
