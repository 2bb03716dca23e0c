package com.talnetix.iphonegallery

import android.content.Context
import android.os.Looper
import com.talnetix.iphonegallery.ui.activity.SettingActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Turning off "move to recycle bin" in Settings is kept across a restart and is what delete reads. */
@RunWith(RobolectricTestRunner::class)
class SettingToggleTest {

    @Test
    fun moveToRecycleBinToggleSurvivesRestart() {
        val app = RuntimeEnvironment.getApplication()
        val prefs = app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        prefs.edit().clear().commit()

        val first = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertTrue(first.moveToRecyclerView)
        first.binding.rowMove.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(first.moveToRecyclerView)
        // the other toggles stay as they were
        assertFalse(first.playVideoAutomatically)

        val second = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        assertFalse(second.moveToRecyclerView)
        // delete (TrashMediaAction, DeleteSelectedItemsLambda, ...) reads this flag to pick createDeleteRequest over trash
        assertFalse(prefs.getBoolean("moveToRecyclerView1652", true))
        assertFalse(prefs.getBoolean("playVideoAutomatically7682", false))
    }
}
