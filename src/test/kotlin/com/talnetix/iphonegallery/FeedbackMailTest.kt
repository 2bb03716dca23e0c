/*
 * Walks FeedBackActivity, started with rattingStars set to 2, through one session in a fixed
 * order: send with nothing filled in, chip toggling, typed text, a camera photo, then send again.
 * Each step builds on the previous ones, because the final mail must hold the chip left selected
 * after three taps, the typed text, the star count and the single photo returned from the camera.
 * The camera is a made-up activity registered with the shadow package manager so that the capture
 * intent resolves. Its result is delivered back with receiveResult, carrying a small bitmap.
 */
package com.talnetix.iphonegallery

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import com.talnetix.iphonegallery.ui.activity.FeedBackActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Feedback opened from the rating dialog: an empty text is refused, a tapped problem chip toggles, a camera
 * photo joins the strip, and send mails the chip, the text, the stars and the photo, then closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
class FeedbackMailTest {

    @Test
    fun chipTextAndCameraPhotoGoIntoTheMail() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, FeedBackActivity::class.java).putExtra("rattingStars", 2)
        val activity = Robolectric.buildActivity(FeedBackActivity::class.java, intent).setup().get()
        settle()
        // The toast uses a custom view, so its text is read from that view's tvToast rather than
        // from the toast's plain text.
        fun toast() = ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.tvToast).text.toString()

        activity.binding.actionButton.performClick()
        assertEquals(app.getString(R.string.feedback_click_error), toast())
        // Sending with no chip and no text starts no activity and keeps the screen open.
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)

        // a second tap unselects the chip, a third selects it again
        val tooSlow = app.getString(R.string.too_slow)
        // i = 0 selects chip 1, i = 1 unselects it and i = 2 selects it again, hence the i != 1
        // checks.
        repeat(3) { i ->
            activity.binding.secondList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
            settle()
            assertEquals(i != 1, activity.problems[1].isSelected)
            // unusedList holds the text of the selected chip and is empty when no chip is
            // selected.
            assertEquals(if (i != 1) listOf(tooSlow) else emptyList<Any>(), activity.unusedList)
        }
        activity.binding.etReviewFeedback.setText("Videos stutter")
        // Once text is present, the action button's text is expected to be white.
        assertEquals(app.getColor(R.color.white), activity.binding.actionButton.currentTextColor)

        val camera = ComponentName("camera.app", "camera.app.Capture")
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        // The DEFAULT category is added so that the implicit ACTION_IMAGE_CAPTURE intent resolves
        // to the fake camera.
        shadowOf(app.packageManager).addIntentFilterForActivity(camera,
            IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        // CAMERA is granted before the camera icon is tapped.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        activity.binding.ivCameraPlus.performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnTakePhoto).performClick()
        // The capture intent is taken from the started-for-result queue, which receiveResult needs
        // in order to route the reply.
        val capture = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        val photo = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)
        // The photo is returned as the "data" extra, the thumbnail form of an ACTION_IMAGE_CAPTURE
        // result.
        shadowOf(activity).receiveResult(capture, Activity.RESULT_OK, Intent().putExtra("data", photo))
        settle()
        // The photo strip shows exactly the one captured photo.
        assertEquals(1, activity.binding.firstList.adapter!!.itemCount)
        assertEquals(View.VISIBLE, activity.binding.clPhotoView.visibility)

        activity.binding.actionButton.performClick()
        settle()
        val mail = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        val body = mail.getStringExtra(Intent.EXTRA_TEXT)!!
        // The star count is checked in its exact layout, label, newline, then value.
        assertTrue(body, body.contains(tooSlow) && body.contains("Videos stutter") && body.contains("Ratting Stars : \n 2"))
        @Suppress("DEPRECATION")
        assertEquals(1, mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.size)
        // A successful send closes the feedback screen.
        assertTrue(activity.isFinishing)
    }
}
