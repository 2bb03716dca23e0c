/*
 * Builds ContinueActivity on Robolectric, clicks its continue button and checks, from the
 * application's record of started activities, that LanguageActivity opens next.
 */
package com.talnetix.iphonegallery

import android.os.Looper
import com.talnetix.iphonegallery.ui.activity.ContinueActivity
import com.talnetix.iphonegallery.ui.activity.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** First run, onboarding: ContinueActivity's button leads to the language screen on a first run. */
@RunWith(RobolectricTestRunner::class)
class ContinueTest {

    @Test
    fun continueOpensLanguageScreen() {
        val activity = Robolectric.buildActivity(ContinueActivity::class.java).setup().get()
        // When the layout has no btnContinue, the elvis fails the test with a clear message
        // instead of skipping the click.
        activity.findViewById<android.view.View>(R.id.btnContinue)?.performClick()
            ?: error("no continue button")
        // Idling runs any navigation the click posted to the main looper before the started intent
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, next.component?.className)
    }
}
