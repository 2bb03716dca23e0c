package com.talnetix.iphonegallery

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.os.Build

/**
 * Collects a notification's parts and builds it for [channelId]. The small icon, vibration pattern
 * and flags are set on [mNotification], the rest through the properties.
 */
class NotificationCompatBuilder(private val context: Context, private val channelId: String) {
    var contentTitle: CharSequence? = null
    var contentText: CharSequence? = null
    var contentIntent: PendingIntent? = null

    /**
     * Holds the icon, the vibration pattern and the flags until [build].
     */
    @Suppress("DEPRECATION")
    val mNotification = Notification()

    /**
     * Sets or clears the given Notification.FLAG_* bits, such as FLAG_AUTO_CANCEL (16) or
     * FLAG_ONLY_ALERT_ONCE (8).
     */
    fun setFlag(mask: Int, value: Boolean) {
        mNotification.flags = if (value) {
            mNotification.flags or mask
        } else {
            mNotification.flags and mask.inv()
        }
    }

    /**
     * Before Android 8.0 there are no channels, so the channel id is not used there.
     */
    @Suppress("DEPRECATION")
    fun build(): Notification {
        val builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification.Builder(context, channelId)
        } else {
            Notification.Builder(context)
        }
        builder.setSmallIcon(mNotification.icon)
            .setContentTitle(contentTitle)
            .setContentText(contentText)
            .setContentIntent(contentIntent)
            .setVibrate(mNotification.vibrate)
            .setAutoCancel(mNotification.flags and Notification.FLAG_AUTO_CANCEL != 0)
            .setOnlyAlertOnce(mNotification.flags and Notification.FLAG_ONLY_ALERT_ONCE != 0)
        return builder.build()
    }

    companion object {
        private const val MAX_CHARSEQUENCE_LENGTH = 5 * 1024

        /**
         * Cuts text longer than 5,120 characters down to that length, the most a notification
         * keeps; shorter text and null come back unchanged.
         */
        fun limitCharSequenceLength(text: CharSequence?): CharSequence? {
            if (text == null || text.length <= MAX_CHARSEQUENCE_LENGTH) return text
            return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH)
        }
    }
}
