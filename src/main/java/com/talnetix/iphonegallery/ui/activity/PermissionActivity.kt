/*
 * Asks the user for media storage access, then opens MainActivity once access is given. Permission
 * results come back through onRequestPermissionsResult, with codes 270 for storage and 272 for
 * notifications, or through onActivityResult with code 170, which checks the platform permissions
 * again for the running Android version. On success it starts the main screen, writes the marker
 * string "100" under "permission656551" in the "PhotoGallery" preferences, and finishes. On the
 * first storage denial it shows permissionDialog and saves a flag so that later denials show
 * loadingDialog instead. Lifecycle callbacks log analytics events and set AdsConstant.actPause:
 * true in onPause, false in onResume and onDestroy.
 */
package com.talnetix.iphonegallery.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle

import androidx.core.content.edit

import com.talnetix.iphonegallery.ActionSheetDialog
import com.talnetix.iphonegallery.ButtonImageBinding
import com.talnetix.iphonegallery.CancelBottomSheetDialog
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.CoroutineLauncher
import com.talnetix.iphonegallery.GalleryUtils
import com.talnetix.iphonegallery.HiltPagedComponentActivity
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MediaUtils
import com.talnetix.iphonegallery.PermissionClickListener
import com.talnetix.iphonegallery.PermissionLayoutLambda
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.setSystemBarColor

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class PermissionActivity : HiltPagedComponentActivity(2) {


    /**
     * Built lazily; the first access is setContentView in onCreate, and the result is cast to
     * ButtonImageBinding.
     */
    private val binding by lazy { PermissionLayoutLambda(this,0).invoke() as ButtonImageBinding }
    /**
     * Both dialogs stay null until onCreate creates them, which is why every show call checks for
     * null first.
     */
    private var loadingDialog: ActionSheetDialog? = null
    private var permissionDialog: CancelBottomSheetDialog? = null
    /**
     * Loaded from preferences in onCreate, so a denial after a restart still counts as the dialog
     * having been shown.
     */
    private var isPermissionDialogShown = false

    /**
     * Shows the dialog only while the activity is alive and the dialog exists; otherwise it does
     * nothing.
     */
    fun showDialog() {
        if (!isFinishing && !isDestroyed && loadingDialog != null) {
            loadingDialog?.show()
        }
    }

    /**
     * Wraps the base context in the saved language before anything inflates; an empty saved code
     * falls back to "en".
     */
    override fun attachBaseContext(newBase: Context) {
        val languagePrefs = LanguagePrefs(newBase, 1)
        val langCode = languagePrefs.getLanguage()
        val finalLang = langCode.ifEmpty { "en" }
        val context = LocaleContextWrapper.wrap(newBase, finalLang)
        super.attachBaseContext(context)
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both permissions of the pair must be granted: READ_MEDIA_VIDEO and READ_MEDIA_IMAGES on
        // Android 13 and later, otherwise WRITE_ and READ_EXTERNAL_STORAGE. If either is missing,
        // the else branch shows loadingDialog.
        if (requestCode == 170) {
            val granted =
                if (AppFlags.isAndroid13OrLater()) {
                    CoroutineLauncher.checkSelfPermission(this, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                    CoroutineLauncher.checkSelfPermission(this, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
                } else {
                    CoroutineLauncher.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                    CoroutineLauncher.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED

                }

            if (granted) {

                // The ad flag is set before MainActivity is started.
                AppOpenManager.setShowingAd(true)
                startActivity(
                    Intent(
                        this,
                        MainActivity::class.java
                    ).putExtra("isFrom", "PermissionActivity")
                )
                // The same key and value are written on each path that opens the main screen after
                // a permission result, in this method and in onRequestPermissionsResult.
                getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit {
                    putString("permission656551", "100")
                }
                // Finishing right after the start takes this screen off the back stack.
                finish()
            } else {
                showDialog()
            }
        }
    }

    /**
     * Back does not just close the screen: it opens MainActivity with permissionBack set to true
     * and writes no preference marker.
     */
    override fun onBackPressed() {
        MainApplication.analytics!!.logEvent("PermissionAct_onBack", Bundle())
        startActivity(
            Intent(this, MainActivity::class.java).putExtra("permissionBack", true)
        )
        finish()

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Restores whether the first-denial dialog has already been shown.
        getSharedPreferences("PhotoGallery", MODE_PRIVATE).apply {
            isPermissionDialogShown = getBoolean("isPermissionNeededDialogShown654541521", false)
        }

        setSystemBarColor(this, CoroutineLauncher.getColor(this, R.color.bg_color))

        loadingDialog = ActionSheetDialog(this,"PermissionActivity")
        permissionDialog = CancelBottomSheetDialog(this) { PermissionLayoutLambda(this, 1)() }

        binding.iconImage.setOnClickListener(PermissionClickListener(this,0))

        binding.actionButton.setOnClickListener(PermissionClickListener(this,1))
        CommonHelpers.logEventChecked(MainApplication.analytics,
            "PermissionAct_onCreate")
    }

    override fun onDestroy() {
        super.onDestroy()
        CommonHelpers.logEventChecked(MainApplication.analytics, "PermissionAct_onDestroy")
        AdsConstant.actPause = false
    }

    override fun onPause() {
        super.onPause()
        CommonHelpers.logEventChecked(MainApplication.analytics, "PermissionAct_onPause")
        AdsConstant.actPause = true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {

        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // The platform delivers empty result arrays when a request is interrupted, so nothing is
        // decided then.
        if (grantResults.isEmpty()) {
            return
        }
        // Storage permission request
        if (requestCode == 270) {
            // The decision comes from GalleryUtils' own check, not from grantResults.
            if (GalleryUtils.hasStoragePermissions(this)) {
                // On Android 13 and later the screen stays open and the notification request is
                // made next; the main screen opens only on the older path.
                if (AppFlags.isAndroid13OrLater()) {
                    GalleryUtils.requestNotificationPermission(
                        this)
                } else {

                    MediaUtils.startMainActivity(this)
                    finish()
                    getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit {
                        putString("permission656551", "100")
                    }
                }
            } else {
                // Show dialog if it hasn't been shown before
                if (!isPermissionDialogShown) {
                    // The flag is saved before the dialog shows, so permissionDialog appears once
                    // across restarts and later denials go to the else branch.
                    isPermissionDialogShown = true
                    getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit {
                        putBoolean("isPermissionNeededDialogShown654541521", isPermissionDialogShown)
                    }
                    if (!isFinishing && !isDestroyed && permissionDialog != null) {
                        permissionDialog?.show()
                    }
                }else{
                    showDialog()
                }


            }
        }
        // Notification permission request
        else if (requestCode == 272) {
            // Both branches run the same steps, so a notification denial still leads to the main
            // screen.
            if (AppFlags.isAndroid13OrLater()
                && CoroutineLauncher.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                MediaUtils.startMainActivity(this)
                finish()
                getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit {
                    putString("permission656551", "100")
                }
            } else {
                MediaUtils.startMainActivity(this)
                finish()
                getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit {
                    putString("permission656551", "100")
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        CommonHelpers.logEventChecked(MainApplication.analytics, "PermissionAct_onResume")
        AdsConstant.actPause = false
        // The same flag set before the start in onActivityResult is also set on every resume.
        AppOpenManager.setShowingAd(true)
    }



    companion object {
        const val REQUEST_CODE_NONE: Int = 0
    }

}
