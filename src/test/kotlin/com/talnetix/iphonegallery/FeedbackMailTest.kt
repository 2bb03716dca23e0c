package com.talnetix.iphonegallery

import android.content.Intent
import android.os.Looper
import com.talnetix.iphonegallery.ui.activity.FeedBackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Feedback opened from the rating dialog sends a mailto intent carrying the stars and the typed text. */
@RunWith(RobolectricTestRunner::class)
class FeedbackMailTest {

    @Test
    fun sendBuildsMailtoIntentWithStarsAndText() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FeedBackActivity::class.java).putExtra("rattingStars", 2)
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java, intent).setup().get()
        activity.binding.etReviewFeedback.setText("Videos stutter")
        activity.binding.actionButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto", mail.data!!.scheme)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(body, body.contains("2") && body.contains("Videos stutter"))
        assertEquals(activity.getString(R.string.simple_feedback), mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
