/*
 * Hosts the main gallery screen: a ViewPager2 whose page changes only through code, plus four
 * bottom-menu click targets, all wrapped in a context localised from the stored language.
 * Permission, activity and back-press events are not handled here directly; they become empty
 * messages with fixed codes, sent to Handlers kept in the companion object. Other code can swap
 * those Handlers, and onCreate replaces three of them with MainActivityHandler callbacks bound to
 * the current instance. The AppFlags mode flags, set through setAppMode, decide which Handler
 * receives a result and what the back key does. Static flags in AdsConstant and
 * AppOpenManager.showingAd are toggled in each lifecycle callback so ad code can tell when this
 * screen is paused or showing a dialog.
 */
package com.talnetix.iphonegallery.ui.activity

import android.Manifest
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.LinearLayout

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.talnetix.iphonegallery.ActionSheetDialog
import com.talnetix.iphonegallery.AppDialogs
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.BottomMenuClickListener
import com.talnetix.iphonegallery.CancelBottomSheetDialog
import com.talnetix.iphonegallery.CompatUtils
import com.talnetix.iphonegallery.ExitAdDialog
import com.talnetix.iphonegallery.FailureListener
import com.talnetix.iphonegallery.GalleryUtils
import com.talnetix.iphonegallery.HiltPagedComponentActivity
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MainBindingFactory
import com.talnetix.iphonegallery.MainActivityHandler
import com.talnetix.iphonegallery.NativeAdLoadedListener
import com.talnetix.iphonegallery.NoOpHandlerCallback
import com.talnetix.iphonegallery.PageChangeRouter
import com.talnetix.iphonegallery.PagerLayoutBinding
import com.talnetix.iphonegallery.PermissionRationale
import com.talnetix.iphonegallery.PermissionRequestRunnable
import com.talnetix.iphonegallery.PreferenceStore
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.RatingDialog
import com.talnetix.iphonegallery.TabPagerAdapter
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.ViewUtils2
import com.talnetix.iphonegallery.adsLoad.AdLoadGlobal
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.adsLoad.CustomInterManager
import com.talnetix.iphonegallery.openCamera
import com.talnetix.iphonegallery.setSystemBarColor

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class MainActivity : HiltPagedComponentActivity(0) {
    /**
     * Lazy, so the first access in onCreate (setContentView) inflates it; the cast throws
     * ClassCastException if the factory with argument 0 returns any other binding type.
     */
    val binding: PagerLayoutBinding by lazy { MainBindingFactory(this, 0)() as PagerLayoutBinding }


    /**
     * Non-null only after the rate-us conditions in onCreate pass; the later review request in
     * onCreate uses its own local manager instead.
     */
    var reviewManager: ReviewManager? = null
    /**
     * Assigned only inside a successful requestReviewFlow callback, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reviewInfo: ReviewInfo

    /**
     * Loaded from "exitCounters65962" in onCreate with default 1; onBackPressed writes the next
     * value when it finishes the app.
     */
    var exitCounter = 0
    var loadingDialog: ActionSheetDialog? = null
    @JvmField
    var permissionDialog: CancelBottomSheetDialog? = null
    var exitDialog: RatingDialog? = null
    var exitAdDialog: ExitAdDialog? = null
    var permissionDialogShown = false
    /**
     * Taken from the launching intent's "permissionBack" extra and read only in onCreate's
     * missing-permission branch.
     */
    var permissionBack = false

    override fun attachBaseContext(base: Context) {
        // A blank stored language falls back to "en" before the base context is wrapped, so every
        // resource lookup in this activity uses the wrapped locale.
        val lang = LanguagePrefs(base, 1).getLanguage().ifEmpty { "en" }
        super.attachBaseContext(LocaleContextWrapper.wrap(base, lang))
    }
    /**
     * These Handlers are static, so they outlive any single activity instance and are shared by
     * all of them; a message sent to one that still has no callback reaches the default
     * handleMessage, which ignores it.
     */
    companion object {
        /**
         * Assigned in onCreate; touching it before any MainActivity has been created throws.
         */
        lateinit var bottomLayout: LinearLayout
        /**
         * Cleared when request 270 returns; while it is true, onResume keeps
         * AppOpenManager.showingAd set to true.
         */
        var permissionFlowActive = false
        var mode1Handler: Handler = Handler(Looper.getMainLooper())
        var mode2Handler: Handler = Handler(Looper.getMainLooper())
        var mode0Handler: Handler = Handler(Looper.getMainLooper())
        val spareHandler1: Handler = Handler(Looper.getMainLooper())
        val spareHandler2: Handler = Handler(Looper.getMainLooper())
        val spareHandler3: Handler = Handler(Looper.getMainLooper())
        var exitAdHandler: Handler = Handler(Looper.getMainLooper())
        var mode1ExitHandler: Handler = Handler(Looper.getMainLooper())
        var mode2Handler9999: Handler = Handler(Looper.getMainLooper())
        var mode1Handler5555: Handler = Handler(Looper.getMainLooper())
        var mode2PopupHandler: Handler = Handler(Looper.getMainLooper())
        var connectivityHandler: Handler = Handler(Looper.getMainLooper())
        var mainCallbackHandler: Handler = Handler(Looper.getMainLooper())
        var secondCallbackHandler: Handler = Handler(Looper.getMainLooper())
        var thirdCallbackHandler: Handler = Handler(Looper.getMainLooper())
        var permissionGrantHandler: Handler = Handler(Looper.getMainLooper())
        var permissionGrantHandler2: Handler = Handler(Looper.getMainLooper())
        var permissionGrantHandler3: Handler = Handler(Looper.getMainLooper())

        /**
         * Exactly one of the three flags becomes true for mode 0, 1 or 2 (for example mode 1 gives
         * only hasAndroid11); any other value clears all three, and then onActivityResult forwards
         * nothing and onBackPressed does nothing.
         */
        fun setAppMode(mode: Int) {
            AppFlags.hasAndroid10 = mode == 0
            AppFlags.hasAndroid11 = mode == 1
            AppFlags.hasAndroid13 = mode == 2

        }
    }



    /**
     * The finishing/destroyed guard keeps show() off a dead window, and making the dialog
     * non-cancelable stops the back key from dismissing it; a null dialog is skipped silently.
     */
    fun showLoadingDialog() {
        if (!isFinishing && !isDestroyed) {
            loadingDialog?.setCancelable(false)
            loadingDialog?.show()
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only the first true mode flag is used, so request codes 1232 and 5456 with RESULT_OK
        // each reach one Handler, both as message 1232.
        if (AppFlags.hasAndroid11) {
            if (requestCode == 1232 && resultCode == Activity.RESULT_OK) {
                mode1Handler.sendEmptyMessage(1232)
            } else if (requestCode == 5456 && resultCode == Activity.RESULT_OK) {
                mode1Handler.sendEmptyMessage(1232)
            }
        } else if (AppFlags.hasAndroid13) {
            if (requestCode == 1232 && resultCode == Activity.RESULT_OK) {
                mode2Handler.sendEmptyMessage(1232)
            } else if (requestCode == 5456 && resultCode == Activity.RESULT_OK) {
                mode2Handler.sendEmptyMessage(1232)
            }
        } else if (AppFlags.hasAndroid10) {
            if (requestCode == 1232 && resultCode == Activity.RESULT_OK) {
                mode0Handler.sendEmptyMessage(1232)
            } else if (requestCode == 5456 && resultCode == Activity.RESULT_OK) {
                mode0Handler.sendEmptyMessage(1232)
            }

        }
        // Request 170 is handled regardless of mode and result code, because the permission state
        // is read again instead of trusting resultCode.
        if (requestCode == 170) {
            if(!isFinishing && !isDestroyed && loadingDialog != null && loadingDialog?.isShowing == true){
                loadingDialog?.dismiss()
            }

            // A return of 0 from checkPermission is PERMISSION_GRANTED; on Android 13+ both
            // media-read permissions are needed, and on older versions both external-storage
            // permissions are needed.
            val hasPermission = if (AppFlags.isAndroid13OrLater()) {
                CompatUtils.checkPermission(
                    this,
                    "android.permission.READ_MEDIA_VIDEO"
                ) == 0 && CompatUtils.checkPermission(
                    this,
                    "android.permission.READ_MEDIA_IMAGES"
                ) == 0
            } else {
                (CompatUtils.checkPermission(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == 0) && (CompatUtils.checkPermission(
                    this,
                    "android.permission.READ_EXTERNAL_STORAGE"
                ) == 0)
            }

            // On a grant, "permission656551" is set to "100" and all three grant Handlers get
            // 6565; otherwise the loading dialog dismissed just above is shown again.
            if (hasPermission) {
                getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                    .putString("permission656551", "100").apply()
                permissionGrantHandler.sendEmptyMessage(6565)
                permissionGrantHandler2.sendEmptyMessage(6565)
                permissionGrantHandler3.sendEmptyMessage(6565)
            }else{
                showLoadingDialog()
            }

        }


    }

    /**
     * Branches are tried in order and only the first match runs; super.onBackPressed is never
     * called, so no branch ever falls back to the system's default back behaviour.
     */
    override fun onBackPressed() {
        val prefs = this.getSharedPreferences("PhotoGallery", MODE_PRIVATE)
        CommonHelpers.logEventChecked(MainApplication.analytics, "MainActivity_onBack")
        if (AppFlags.hasAndroid10 && AppFlags.hasAndroid6) {
            exitAdHandler.sendEmptyMessage(7777)
        } else if (AppFlags.hasAndroid10) {
            // With the exit-ad switch set to "yes", back only shows the ad dialog, and only when
            // it is not already on screen.
            if (AdsConstant.exitDialogAdShow == "yes") {
                if (!isFinishing && !isDestroyed && exitAdDialog != null && exitAdDialog?.isShowing == false) {
                    exitAdDialog?.show()
                }
            } else {
                // The counter is not incremented here for 3, 6 or 9. For example, a stored 2 saves
                // 3 and exits; the next launch loads 3, so back shows the rating dialog instead of
                // exiting. From 10 upward, back always exits.
                when (exitCounter) {
                    3, 6, 9 -> {
                        if (!isFinishing && !isDestroyed && exitDialog != null && exitDialog?.isShowing == false) {
                            exitDialog?.show()
                        }
                    }

                    else -> {
                        prefs.edit().putInt("exitCounters65962", exitCounter + 1).apply()
                        finishAffinity()
                    }
                }
            }
        } else if (AppFlags.hasAndroid11 && AppFlags.mode1OverlayShown) {
            mode1Handler5555.sendEmptyMessage(5555)
        } else if (AppFlags.hasAndroid11 && AppFlags.hasAndroid9) {
            mode1ExitHandler.sendEmptyMessage(7777)
        } else if (AppFlags.hasAndroid11) {
            binding.pager.setCurrentItem(0, true)
        } else if (AppFlags.hasAndroid13 && AppFlags.mode2PopupShown) {
            mode2PopupHandler.sendEmptyMessage(2222)
        } else if (AppFlags.hasAndroid13 && AppFlags.mode2OverlayShown) {
            mode2Handler9999.sendEmptyMessage(9999)
        } else if (AppFlags.hasAndroid13) {
            binding.pager.setCurrentItem(0, true)
        }

    }
    /**
     * The order matters: the binding must exist before bottomLayout, the pager and the listeners
     * are set up, and dialogs are created before the permission checks below may show them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        bottomLayout = binding.bottomRight

        loadingDialog = ActionSheetDialog(this, "MainActivity")
        exitCounter = PreferenceStore.getInt(this@MainActivity, "exitCounters65962", 1)
        permissionDialogShown = PreferenceStore.getBoolean(this, "isPermissionNeededDialogShown654541521",false)
        setSystemBarColor(this, CompatUtils.getColorCompat(this, R.color.bg_color))

        // A missing extra becomes the string "null" through toString, so showingAd is true only
        // when the activity was started from "PermissionActivity".
        AppOpenManager.showingAd = (intent.getStringExtra("isFrom") as String?).toString() == "PermissionActivity"

        permissionBack = intent.getBooleanExtra("permissionBack", false)

        permissionDialog = CancelBottomSheetDialog(this) { MainBindingFactory(this, 1)() }


        // Swiping is disabled, so pages change only via setCurrentItem from the menu listeners and
        // back handling; offscreenPageLimit 3 keeps up to three pages on each side alive.
        binding.pager.apply {
            adapter = TabPagerAdapter(supportFragmentManager, lifecycle, 0)
            setCurrentItem(0, true)
            isUserInputEnabled = false
            offscreenPageLimit = 3
            registerOnPageChangeCallback(PageChangeRouter(this@MainActivity, 2))
        }

        with(binding) {
            headerLayout.setOnClickListener(BottomMenuClickListener(this@MainActivity, 0))
            leftLayout.setOnClickListener(BottomMenuClickListener(this@MainActivity, 1))
            rightLayout.setOnClickListener(BottomMenuClickListener(this@MainActivity, 2))
            centerLayout.setOnClickListener(BottomMenuClickListener(this@MainActivity, 3))
        }

        exitDialog = RatingDialog(this)
        exitAdDialog = ExitAdDialog(this)



        // One-shot flag: when set, it is cleared and this launch skips both the review prompt and
        // all permission handling.
        if (PreferenceStore.getBoolean(this, "settingOpenForPermission514", false)) {
            PreferenceStore.putBoolean(this, "settingOpenForPermission514", false)
        } else {
            if (GalleryUtils.hasStoragePermissions(this)) {
                // The in-app review is launched only if rate-us was not submitted,
                // "boolRateUsDialog45" is false and "showRateUsDialog53" equals exactly 2; the
                // flag is set once the launch flow completes, whatever the outcome.
                if (!GalleryUtils.isRateUsSubmitted(this) && !PreferenceStore.getBoolean(this, "boolRateUsDialog45", false) && PreferenceStore.getInt(this, "showRateUsDialog53", -1) == 2) {
                    reviewManager = ReviewManagerFactory.create(this)
                    val request = reviewManager!!.requestReviewFlow()
                    request.addOnCompleteListener { task ->
                        if (task.isSuccessful) {
                            reviewInfo = task.result
                            val flow = reviewManager!!.launchReviewFlow(this, reviewInfo)
                            flow.addOnCompleteListener {
                                PreferenceStore.putBoolean(this, "boolRateUsDialog45", true)
                            }
                        }
                    }
                }
            } else {
                // When the user came back from the permission screen, a PermissionRequestRunnable
                // variant runs after 500 ms; otherwise the non-cancelable loading dialog is shown.
                if (permissionBack) {
                    if (GalleryUtils.hasStoragePermissions(this)) {
                        Handler(Looper.getMainLooper()).postDelayed(
                            PermissionRequestRunnable(this, 1),
                            500
                        )
                    } else {
                        Handler(Looper.getMainLooper()).postDelayed(
                            PermissionRequestRunnable(this, 2),
                            500
                        )
                    }
                } else {
                    showLoadingDialog()
                }
            }
        }

        // The notification request runs once, and only after storage access is granted; if storage
        // is still missing, the flag stays false and the check repeats on the next create.
        val showedNotificationRequest = PreferenceStore.getBoolean(this, "showedNotificationSystemRequestDialog656788", false)
        if (!showedNotificationRequest) {
            val hasPermission = if (AppFlags.isAndroid13OrLater()) {
                CompatUtils.checkPermission(
                    this,
                    "android.permission.READ_MEDIA_VIDEO"
                ) == 0 && CompatUtils.checkPermission(
                    this,
                    "android.permission.READ_MEDIA_IMAGES"
                ) == 0
            } else {
                (CompatUtils.checkPermission(
                    this,
                    "android.permission.WRITE_EXTERNAL_STORAGE"
                ) == 0) && (CompatUtils.checkPermission(
                    this,
                    "android.permission.READ_EXTERNAL_STORAGE"
                ) == 0)
            }
            if (hasPermission) {
                Handler(Looper.getMainLooper()).postDelayed(
                    PermissionRequestRunnable(this, 3),
                    500
                )
                PreferenceStore.putBoolean(this, "showedNotificationSystemRequestDialog656788", true)
            }
        }

        // Android 6.0+
        val isNetAvailable: Boolean = if (AppFlags.isAndroid6OrLater()) {
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).getNetworkCapabilities(
                (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetwork
            )?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET
            ) ?: false
        } else {
            // Legacy method
            (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnectedOrConnecting ?: false
        }

        // The native banner loads only when online and "is_main_act_ads_show" is "yes"; with no
        // connection the overlay is hidden.
        if (isNetAvailable) {
            connectivityHandler = Handler(Looper.getMainLooper(), NoOpHandlerCallback())

            if (AdsConstant.is_main_act_ads_show.equals("yes")) {
                binding.overlayLayout.visibility = View.VISIBLE
                AdLoadGlobal.googleNativeBanner(
                    this@MainActivity,
                    AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_MAIN_ACT,
                    binding.shimmerLayout,
                    binding.frameLayout,
                    binding.bottomLeft,
                    60
                )
            } else {
                binding.overlayLayout.visibility = View.GONE
                binding.shimmerLayout.visibility = View.GONE
            }
        } else {
            ViewUtils2.hideView(binding.overlayLayout)
        }

        // These replace the static callback Handlers with ones bound to this instance, so later
        // messages reach the newest activity.
        mainCallbackHandler =
            Handler(Looper.getMainLooper(), MainActivityHandler(this, 0))
        secondCallbackHandler =
            Handler(Looper.getMainLooper(), MainActivityHandler(this, 1))
        thirdCallbackHandler =
            Handler(Looper.getMainLooper(), MainActivityHandler(this, 2))

        // A second review request runs on every create, passing its own manager to the completion
        // listener; only ActivityNotFoundException is caught.
        try {
            val reviewManager = ReviewManagerFactory.create(this)
            reviewManager.requestReviewFlow()
                .addOnCompleteListener(NativeAdLoadedListener(7, reviewManager, this))
                .addOnFailureListener(FailureListener(21))
        } catch (e: ActivityNotFoundException) {
            e.printStackTrace()
        }

        // An AppOpenManager is created only when no app-open ad is held and the application
        // instance is available.
        if (AppOpenManager.appOpenAd == null) MainApplication.instance?.let { AppOpenManager(it) }
        CommonHelpers.logEventChecked(MainApplication.analytics, "MainActivity_onCreate")

        // The static flag is set before loading, so the interstitial loads at most once per
        // process even if MainActivity is recreated.
        if (!AdsConstant.isInterShowed) {
            AdsConstant.isInterShowed = true
            CustomInterManager.getInstance().loadAd(
                this@MainActivity,
                AdsConstant.GOOGLE_INTERSTITIAL
            )
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // actPause is true only between onPause and the next onResume or onDestroy.
        AdsConstant.actPause = false
        CommonHelpers.logEventChecked(MainApplication.analytics, "MainActivity_onDestroy")
    }

    override fun onPause() {
        super.onPause()
        AdsConstant.actPause = true
        // Keeps app-open ads suppressed while the exit rating dialog is on screen.
        if (exitDialog != null && exitDialog?.isShowing == true) {
            AppOpenManager.showingAd = true
        }
        CommonHelpers.logEventChecked(MainApplication.analytics, "MainActivity_onPause")
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String?>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            270 -> {
                // An empty grantResults means the request was interrupted, so nothing changes and
                // permissionFlowActive stays as it was.
                if (grantResults.isEmpty()) return
                permissionFlowActive = false
                // Both branches store "100" and notify the three grant Handlers; Android 13+ first
                // asks for notification permission too. A denial retries with variant 0 after 500
                // ms.
                if (GalleryUtils.hasStoragePermissions(this)) {
                    if (AppFlags.isAndroid13OrLater()) {
                        GalleryUtils.requestNotificationPermission(this)
                        getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString("permission656551", "100").apply()
                        permissionGrantHandler.sendEmptyMessage(6565)
                        permissionGrantHandler2.sendEmptyMessage(6565)
                        permissionGrantHandler3.sendEmptyMessage(6565)
                    } else {
                        getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                            .putString("permission656551", "100").apply()
                        permissionGrantHandler.sendEmptyMessage(6565)
                        permissionGrantHandler2.sendEmptyMessage(6565)
                        permissionGrantHandler3.sendEmptyMessage(6565)
                    }
                } else {
                    Handler(Looper.getMainLooper()).postDelayed(PermissionRequestRunnable(this, 0), 500)
                }
            }

            271 -> {
                if (grantResults.isEmpty()) return
                // showingAd is set before the camera opens, so returning from the camera app does
                // not trigger an app-open ad.
                if (CompatUtils.checkPermission(this, Manifest.permission.CAMERA) == 0) {
                    AppOpenManager.showingAd = true
                    openCamera()
                } else {
                    if (AppFlags.isAndroid6OrLater()) {
                        // When the rationale check returns false, a settings dialog is shown
                        // instead of a new request; otherwise the camera is requested again with
                        // 271, so its result comes back to this branch.
                        if (!PermissionRationale.shouldShowRationale(this)) {
                            AppDialogs.showCameraSettingDialog(this)
                        } else {
                            CompatUtils.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 271)
                        }
                    } else {
                        CompatUtils.requestPermissions(this, arrayOf(Manifest.permission.CAMERA), 271)
                    }
                }
            }
            272 -> {
                // Request 272 ignores grantResults and stores "100" only when Android 13+ reports
                // POST_NOTIFICATIONS as granted.
                if (AppFlags.isAndroid13OrLater() && CompatUtils.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                    getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit()
                        .putString("permission656551", "100").apply()
                }
            }
        }
    }

    /**
     * showingAd stays true while the exit, loading or permission dialog is showing, while a
     * permission flow is active, or when suppressAppOpenOnce is set; each of those paths clears
     * suppressAppOpenOnce, so it affects a single resume. It becomes false only when none of these
     * apply.
     */
    override fun onResume() {
        super.onResume()
        AdsConstant.actPause = false
        if (exitDialog != null && exitDialog?.isShowing == true) {
            AppOpenManager.showingAd = true
            AppFlags.suppressAppOpenOnce = false
        } else if (loadingDialog != null && loadingDialog?.isShowing == true) {
            AppOpenManager.showingAd = true
            AppFlags.suppressAppOpenOnce = false
        } else if (!permissionFlowActive && !AppFlags.suppressAppOpenOnce) {
            if (permissionDialog != null && permissionDialog?.isShowing == true) {
                AppOpenManager.showingAd = true
                AppFlags.suppressAppOpenOnce = false
            } else {
                AppOpenManager.showingAd = false
            }
        } else {
            AppOpenManager.showingAd = true
            AppFlags.suppressAppOpenOnce = false
        }
        // The "rateUsDialogData" marker is consumed on the first resume after it was set.
        if (AppFlags.statusText == "rateUsDialogData") {
            AppFlags.statusText = ""
        }
        CommonHelpers.logEventChecked(MainApplication.analytics, "MainActivity_onResume")
    }

    override fun onStop() {
        super.onStop()
        CommonHelpers.logEventChecked(MainApplication.analytics, "MainActivity_onStop")
    }
}
