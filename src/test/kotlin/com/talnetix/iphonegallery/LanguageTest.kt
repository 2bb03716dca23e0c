/*
 * Checks LanguageActivity on first run and when opened from Settings, and provides two top-level
 * helpers, waitForLanguages and pickLanguage, for other tests. pickLanguage waits for the list,
 * scrolls the row whose languageCode matches into view, taps it and then taps done. The first test
 * reads the saved prefs and the next started activity, then checks the locale of a
 * PermissionActivity built from that intent. The JVM default Locale captured when the test
 * instance is created is restored after each test.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.talnetix.iphonegallery.ui.activity.LanguageActivity
import com.talnetix.iphonegallery.ui.activity.PermissionActivity
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * First run, language choice: picking a language saves it, moves on to the permission screen,
 * and that screen's resources resolve in the chosen language; opened from Settings, Back only returns.
 */
@RunWith(RobolectricTestRunner::class)
class LanguageTest {
    /**
     * Captured when the test instance is created, before any activity runs.
     */
    private val initialLocale = Locale.getDefault()

    @After
    fun restoreLocale() = Locale.setDefault(initialLocale)

    /**
     * Both tests read the "PhotoGallery" preferences file.
     */
    private fun prefs() = RuntimeEnvironment.getApplication().getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)

    @Test
    fun pickingFrenchSavesItAndPermissionScreenIsFrench() {
        val activity = Robolectric.buildActivity(LanguageActivity::class.java, Intent()).setup().get()
        pickLanguage(activity, "fr")

        // The chosen code is stored under language6566.
        assertEquals("fr", prefs().getString("language6566", null))
        assertTrue(prefs().getBoolean("languageScreenFirstTime6568", false))
        val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, next.component?.className)
        val permission = Robolectric.buildActivity(PermissionActivity::class.java, next).setup().get()
        // locales[0] is the first and preferred locale of the new screen's configuration.
        assertEquals("fr", permission.resources.configuration.locales[0].language)
    }

    @Test
    fun fromSettingsBackReturns() {
        // "de" is seeded before opening, so the check below shows that Back leaves the saved
        // language untouched.
        prefs().edit().putString("language6566", "de").commit()
        val intent = Intent(RuntimeEnvironment.getApplication(), LanguageActivity::class.java)
            .putExtra("isFrom", "SettingFragment")
        val activity = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
        assertEquals("de", prefs().getString("language6566", null))
        // A null here means Back started no other activity.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
    }
}

/** Idles the main looper until the language list (built on the background dispatcher) is shown. */
fun waitForLanguages(activity: LanguageActivity) {
    val rv = activity.findViewById<RecyclerView>(R.id.rvLanguages)
    // The wait is bounded by 10 s of wall-clock time; if the list stays empty, the loop just ends
    // without failing.
    val deadline = System.currentTimeMillis() + 10_000
    while ((rv.adapter?.itemCount ?: 0) == 0 && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        // idle() runs only main-looper tasks, so the sleep gives the background dispatcher real
        // time to build the list.
        Thread.sleep(20)
    }
    // A final idle runs whatever the filled adapter posted to the main looper.
    shadowOf(Looper.getMainLooper()).idle()
}

/** Taps the row of the language [code] in the list, then the done button. */
fun pickLanguage(activity: LanguageActivity, code: String) {
    waitForLanguages(activity)
    val rv = activity.findViewById<RecyclerView>(R.id.rvLanguages)
    // indexOfFirst returns -1 when no language has the code.
    val row = activity.items.indexOfFirst { (it as com.talnetix.iphonegallery.model.Language).languageCode == code }
    // RecyclerView binds only rows near the viewport, so the row is scrolled to first and the
    // looper is idled to lay it out.
    rv.scrollToPosition(row)
    shadowOf(Looper.getMainLooper()).idle()
    rv.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
    activity.findViewById<android.view.View>(R.id.ivDone).performClick()
    shadowOf(Looper.getMainLooper()).idle()
}
