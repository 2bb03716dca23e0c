package com.talnetix.iphonegallery

import android.Manifest
import android.content.Context
import android.os.Environment
import android.os.Looper
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.ui.activity.FeedBackActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Back on the main screen: the first two times the app exits and counts exitCounters65962, the third time
 * the rating dialog shows; two stars there lead to feedback. With the exit ad on, back shows the exit dialog,
 * whose tap-to-exit row closes the app.
 */
@RunWith(RobolectricTestRunner::class)
class RateAndExitTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)

    @Test
    fun everyThirdBackShowsTheRatingDialogAndLowStarsOpenFeedback() {
        grantMediaOverStandIn()
        prefs.edit().clear().commit()
        AdsConstant.exitDialogAdShow = "no"
        try {
            for (stored in listOf(2, 3)) {
                val activity = launchMain()
                activity.onBackPressed()
                assertTrue(activity.isFinishing)
                assertFalse(activity.exitDialog!!.isShowing)
                assertEquals(stored, prefs.getInt("exitCounters65962", 0))
            }

            val third = launchMain()
            third.onBackPressed()
            val rating = third.exitDialog!!
            assertTrue(rating.isShowing)
            assertFalse(third.isFinishing)
            shadowOf(app).clearNextStartedActivities()
            rating.stars[1].performClick()
            rating.cardSubmit.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val next = shadowOf(app).nextStartedActivity
            assertEquals(FeedBackActivity::class.java.name, next.component!!.className)
            assertEquals(2, next.getIntExtra("rattingStars", 0))
            assertFalse(rating.isShowing)
            assertEquals(4, prefs.getInt("exitCounters65962", 0))

            AdsConstant.exitDialogAdShow = "yes"
            val fourth = launchMain()
            fourth.onBackPressed()
            assertTrue(fourth.exitAdDialog!!.isShowing)
            assertFalse(fourth.isFinishing)
            fourth.exitAdDialog!!.binding.closeButton.performClick()
            assertFalse(fourth.exitAdDialog!!.isShowing)
            assertTrue(fourth.isFinishing)
        } finally {
            AdsConstant.exitDialogAdShow = "yes"
        }
    }
}

/**
 * What the main screen needs to open as after a grant: the media provider stand-in over external storage,
 * the media reads granted, no selection mode left from an earlier test.
 */
fun grantMediaOverStandIn() {
    val app = RuntimeEnvironment.getApplication()
    registerMediaStore(Environment.getExternalStorageDirectory())
    shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO)
    AppFlags.multiSelectionModeFlag = false
}

/** Launches the main screen and runs what its start posts. */
fun launchMain(): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    shadowOf(Looper.getMainLooper()).idle()
    return activity
}
