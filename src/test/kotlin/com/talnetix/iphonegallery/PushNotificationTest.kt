/*
 * Feeds the messaging service a hand-built message and reads back what Robolectric's notification
 * manager recorded. The gcm.n.* keys form the message's notification part, and "screen" travels as
 * a data entry. The test expects one notification on its channel, whose tap intent opens the
 * splash with that entry as key and value.
 */
package com.talnetix.iphonegallery

import android.app.NotificationManager
import android.content.Context
import android.os.Bundle
import com.google.firebase.messaging.RemoteMessage
import com.talnetix.iphonegallery.services.FirebaseMSGService
import com.talnetix.iphonegallery.ui.activity.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A received push message posts a notification on "notification_channel" that opens the splash with key and value. */
@RunWith(RobolectricTestRunner::class)
class PushNotificationTest {

    @Test
    fun receivedMessagePostsNotificationCarryingKeyAndValue() {
        val app = RuntimeEnvironment.getApplication()
        // create() runs the service's onCreate without binding it.
        val service = Robolectric.buildService(FirebaseMSGService::class.java).create().get()
        val bundle = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", "New photos")
            putString("gcm.n.body", "Have a look")
            putString("screen", "album")
        }
        // This is called directly on the test thread, so the notification is posted before the
        // next line.
        service.onMessageReceived(RemoteMessage(bundle))

        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if no notification or more than one was posted.
        val posted = shadowOf(nm).allNotifications.single()
        assertEquals("notification_channel", posted.channelId)
        // savedIntent is the Intent that the content PendingIntent wraps.
        val opened = shadowOf(posted.contentIntent).savedIntent
        assertEquals(SplashActivity::class.java.name, opened.component!!.className)
        assertEquals("screen", opened.getStringExtra("key"))
        assertEquals("album", opened.getStringExtra("value"))
    }
}
