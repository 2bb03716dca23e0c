/*
 * Turns incoming Firebase Cloud Messaging messages that carry a notification payload into a local
 * notification that opens SplashActivity. The last key and value of the data payload are attached
 * to the launch intent as extras. A PendingIntent wraps that intent, and the builder combines it
 * with the message title and body. On API 26 and above a channel is registered before posting, and
 * token refreshes are ignored.
 */
package com.talnetix.iphonegallery.services

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.talnetix.iphonegallery.NotificationChannelFactory
import com.talnetix.iphonegallery.NotificationCompatBuilder
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.SdkVersionHelper
import com.talnetix.iphonegallery.ui.activity.SplashActivity

class FirebaseMSGService : FirebaseMessagingService() {

    override fun onNewToken(token: String) {
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        remoteMessage.from

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            SdkVersionHelper.prepareChannelApi()
            NotificationChannelFactory.createDefaultChannel()
        }

        // Data-only messages have no notification part, so nothing is posted for them.
        remoteMessage.notification?.let { notification ->
            val data = remoteMessage.data
            var key: String? = null
            var value: String? = null

            // Only the last data entry is forwarded to the activity
            data.forEach { (k, v) ->
                key = k
                value = v
            }

            val title = notification.title
            val imageUrl = notification.imageUrl
            val message = notification.body

            val intent = Intent(applicationContext, SplashActivity::class.java).apply {
                // Data map values are non-null, so both are set exactly when the map has at least
                // one entry.
                if (key != null && value != null) {
                    putExtra("key", key)
                    putExtra("value", value)
                }
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }

            // With request code 0 and FLAG_UPDATE_CURRENT, each new message reuses the same
            // PendingIntent and overwrites its extras, and FLAG_IMMUTABLE is required when
            // targeting API 31 and above.
            val pendingIntent = PendingIntent.getActivity(
                applicationContext, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val builder = NotificationCompatBuilder(applicationContext, "notification_channel").apply {
                contentTitle = NotificationCompatBuilder.limitCharSequenceLength(title)
                contentText = NotificationCompatBuilder.limitCharSequenceLength(message)
                mNotification.icon = R.mipmap.ic_launcher
                // 16: auto-cancel
                setFlag(16, true)
                mNotification.vibrate = longArrayOf(1000, 1000, 1000, 1000, 1000)
                // 8: alert only once
                setFlag(8, true)
                contentIntent = pendingIntent
            }

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                SdkVersionHelper.prepareChannelApi()
                notificationManager.createNotificationChannel(NotificationChannelFactory.createDefaultChannel())
            }

            val mNotification = builder.build()
            // The fixed id 0 makes each new notification replace the previous one instead of
            // stacking.
            notificationManager.notify(0, mNotification)
        }
    }
}
