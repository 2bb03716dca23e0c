package com.talnetix.iphonegallery

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/**
 * First run, permissions: the permission button asks for the media permissions (request 270);
 * a grant (then the notification request, 272) opens MainActivity and records permission656551;
 * a refusal shows the needed-permission dialog and stays.
 */
@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /** Classes of the activities started so far (the permission requests' own intents included). */
    private fun started(): List<String?> =
        generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()

    private fun askFor(): PermissionActivity =
        Robolectric.buildActivity(PermissionActivity::class.java, Intent()).setup().get().also(::askForMedia)

    @Test
    fun grantOpensMain() {
        val activity = askFor()
        shadowOf(app).grantPermissions(*mediaReads)
        activity.onRequestPermissionsResult(270, mediaReads, intArrayOf(PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED))
        assertEquals(272, shadowOf(activity).lastRequestedPermission.requestCode)
        activity.onRequestPermissionsResult(272, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(MainActivity::class.java.name in started())
        assertTrue(activity.isFinishing)
        assertEquals("100", app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).getString("permission656551", null))
    }

    @Test
    fun refusalShowsNeededDialogAndStays() {
        val activity = askFor()
        refuseMedia(activity)

        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog is CancelBottomSheetDialog && dialog.isShowing)
        assertFalse(activity.isFinishing)
        assertFalse(MainActivity::class.java.name in started())
        assertTrue(app.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).getBoolean("isPermissionNeededDialogShown654541521", false))
    }
}

private val mediaReads = arrayOf(Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES)

/** Taps the permission button and checks that it asked for the media reads (request 270). */
fun askForMedia(activity: PermissionActivity) {
    activity.findViewById<android.view.View>(R.id.btnPermission).performClick()
    shadowOf(Looper.getMainLooper()).idle()
    val request = shadowOf(activity).lastRequestedPermission
    assertEquals(270, request.requestCode)
    assertEquals(mediaReads.toList(), request.requestedPermissions.toList())
}

/** Answers the media request with a refusal of both. */
fun refuseMedia(activity: PermissionActivity) {
    activity.onRequestPermissionsResult(270, mediaReads, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED))
    shadowOf(Looper.getMainLooper()).idle()
}
