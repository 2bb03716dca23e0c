/*
 * Checks under Robolectric that the packaged manifest sends the launcher intent and a media
 * ACTION_VIEW intent each to exactly one activity of this package. It also checks that the app's
 * own strings, arrays and drawables, and a library dimension, resolve through the app's R class.
 */
package com.talnetix.iphonegallery

import android.app.Application
import android.content.Intent
import android.net.Uri
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The manifest aapt packages and the app's resources load under Robolectric. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // MainApplication joins once it compiles (see app/left-out.txt)
class ManifestAndResourcesTest {

    private val context: Application = RuntimeEnvironment.getApplication()

    @Test
    fun launcherAndViewFiltersResolveToTheAppsActivities() {
        val pm = context.packageManager
        // setPackage limits the query to this app. single() then throws if the manifest declares
        // no launcher activity, or more than one.
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.packageName)
        assertEquals(
            "com.talnetix.iphonegallery.ui.activity.SplashActivity",
            pm.queryIntentActivities(launcher, 0).single().activityInfo.name
        )
        // A JPEG content URI with an explicit MIME type must match exactly one view filter. A
        // second matching activity, or none, makes single() throw.
        val view = Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse("content://media/external/images/media/1"), "image/jpeg")
            .setPackage(context.packageName)
        assertEquals(
            "com.talnetix.iphonegallery.ui.activity.MediaViewFromIntentActivity",
            pm.queryIntentActivities(view, 0).single().activityInfo.name
        )
    }

    @Test
    fun appResourcesAndLibraryResourcesResolve() {
        assertEquals("Gallery", context.getString(R.string.app_name))
        // The security question array must hold exactly five entries, so adding or removing one
        // breaks this check.
        assertEquals(5, context.resources.getStringArray(R.array.security_questions).size)
        // The drawable is loaded with the app theme, so theme attributes it refers to must resolve
        // as well.
        assertTrue(context.resources.getDrawable(R.drawable.ic_select, context.theme) != null)
        // a library resource through the app's R (aapt --extra-packages)
        assertTrue(context.resources.getDimensionPixelSize(R.dimen.abc_action_bar_stacked_max_height) > 0)
    }
}
