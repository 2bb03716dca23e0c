package com.talnetix.iphonegallery

import adconfig.AdConfigServer
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.view.View
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.ui.activity.ContinueActivity
import com.talnetix.iphonegallery.ui.activity.FeedBackActivity
import com.talnetix.iphonegallery.ui.activity.LanguageActivity
import com.talnetix.iphonegallery.ui.activity.PermissionActivity
import com.talnetix.iphonegallery.ui.activity.SettingActivity
import java.io.File
import java.io.FileOutputStream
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * At 360x640 dp each screen and dialog of the start, first run, settings, feedback and exit can be
 * used by hand, opened the way a user reaches it: every control shown has a size, shows something and lies
 * in the window or a scroll (PNGs in target/screens/).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PHONE)
class AppScreensUsableTest {
    private val app = RuntimeEnvironment.getApplication()
    private val initialLocale = Locale.getDefault()
    private var server: AdConfigServer? = null

    @After
    fun restore() {
        server?.close()
        System.clearProperty("gallery.api.baseUrl")
        AdsConstant.updateNow = "no"
        AdsConstant.exitDialogAdShow = "yes"
        Locale.setDefault(initialLocale)
    }

    private fun <T : Activity> open(cls: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { settle() }

    private fun next(): Intent = shadowOf(app).nextStartedActivity

    /**
     * Checks the dialog shown last: its window, or a bottom sheet's sheet (the sheet's dimmed outside is
     * Material's own tap-to-close area).
     */
    private fun latestDialog(name: String) = ShadowDialog.getLatestDialog().also {
        settle()
        assertTrue(name, it.isShowing)
        assertUsable(it.findViewById(com.google.android.material.R.id.design_bottom_sheet) ?: it.window!!.decorView, name)
    }

    @Test
    fun firstRunFromTheSplashToThePermissionDialogs() {
        server = startAdConfigServer("updatenow", "yes")
        val splash = launchSplash()
        assertUsable(splash.window.decorView, "splash")
        assertEquals(AdsConstant.updateAppDialog, latestDialog("update-dialog"))

        val continueScreen = open(ContinueActivity::class.java, shadowOf(splash).nextStartedActivity)
        assertUsable(continueScreen.window.decorView, "continue")
        continueScreen.findViewById<View>(R.id.btnContinue).performClick()

        val language = open(LanguageActivity::class.java, next())
        waitForLanguages(language)
        assertUsable(language.window.decorView, "language")
        pickLanguage(language, "en")

        val permission = open(PermissionActivity::class.java, next())
        assertUsable(permission.window.decorView, "permission")
        askForMedia(permission)
        refuseMedia(permission)
        latestDialog("permission-needed-dialog").findViewById<View>(R.id.btnAllow).performClick()
        // Refused again, the screen offers the settings dialog.
        askForMedia(permission)
        refuseMedia(permission)
        assertTrue(latestDialog("setting-dialog") is ActionSheetDialog)
    }

    @Test
    fun settingsAndTheLanguageScreenItOpens() {
        val settings = open(SettingActivity::class.java, null)
        assertUsable(settings.window.decorView, "settings")
        settings.binding.clLanguage.performClick()
        val language = open(LanguageActivity::class.java, next())
        waitForLanguages(language)
        assertUsable(language.window.decorView, "language-from-settings")
    }

    @Test
    fun backOnTheMainScreenRatingFeedbackAndExitDialogs() {
        grantMediaOverStandIn()
        // Two exits have been counted: this back shows the rating dialog.
        app.getSharedPreferences("PhotoGallery", Activity.MODE_PRIVATE).edit().clear().putInt("exitCounters65962", 3).commit()
        AdsConstant.exitDialogAdShow = "no"
        val main = launchMain()
        main.onBackPressed()
        val rating = main.exitDialog!!
        assertEquals(rating, latestDialog("rating-dialog"))
        rating.stars[1].performClick()
        rating.cardSubmit.performClick()
        settle()

        val feedback = open(FeedBackActivity::class.java, next())
        assertUsable(feedback.window.decorView, "feedback")
        // Nothing picked in the gallery: the custom toast says so.
        pickInGallery(feedback, Intent(), "camera-option-dialog")
        assertUsable(ShadowToast.getLatestToast().view!!, "toast")
        // A picked photo shows in the strip.
        val photo = File(app.cacheDir, "picked.png")
        FileOutputStream(photo).use {
            Bitmap.createBitmap(160, 120, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(67, 160, 71)) }
                .compress(Bitmap.CompressFormat.PNG, 100, it)
        }
        pickInGallery(feedback, Intent().setData(Uri.fromFile(photo)), null)
        assertUsable(feedback.window.decorView, "feedback-with-photo")

        AdsConstant.exitDialogAdShow = "yes"
        val again = launchMain()
        again.onBackPressed()
        assertEquals(again.exitAdDialog, latestDialog("exit-ad-dialog"))
        // The dialog the app shows while an ad is about to appear.
        LoadingDialog(again, R.style.DialogTheme).show()
        latestDialog("loading-dialog")
    }

    /** Opens the camera options from the feedback screen, chooses the gallery and returns [result] from it. */
    private fun pickInGallery(feedback: FeedBackActivity, result: Intent, name: String?) {
        feedback.findViewById<View>(R.id.ivCameraPlus).performClick()
        val options = ShadowDialog.getLatestDialog()
        if (name != null) latestDialog(name)
        options.findViewById<View>(R.id.btnChooseFromGallery).performClick()
        val pick = shadowOf(feedback).nextStartedActivityForResult
        shadowOf(feedback).receiveResult(pick.intent, Activity.RESULT_OK, result)
        settle()
    }
}
