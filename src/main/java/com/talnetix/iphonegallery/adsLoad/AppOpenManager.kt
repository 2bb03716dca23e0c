/*
 * Shows an app-open ad each time the app comes to the foreground, and keeps one loaded ad ready
 * for the next time. The constructor registers the class for every activity's lifecycle callbacks,
 * which track the activity on screen. It also registers it as an observer of a shared lifecycle,
 * whose onStart calls showAdIfAvailable. The loaded ad and the isShowingAd flag live in the
 * companion object, so the whole app shares them, and the flag blocks a second show while one is
 * pending or visible. After a dismissal the ad is dropped and fetchAd loads a replacement, and an
 * ad loaded four or more hours ago counts as unavailable.
 */
package com.talnetix.iphonegallery.adsLoad

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import androidx.lifecycle.LifecycleObserver as AdLifecycleCallback
import com.talnetix.iphonegallery.AppLifecycleOwner
import com.talnetix.iphonegallery.CommonHelpers
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle.Event as LifecycleEvent
import androidx.lifecycle.LifecycleOwner
import com.talnetix.iphonegallery.LoadingDialog
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.TypeAnnotation
import java.util.Date

class AppOpenManager(private val mainApplication: MainApplication) : DefaultLifecycleObserver,
    Application.ActivityLifecycleCallbacks, AdLifecycleCallback {
    private val LOG_TAG = "AppOpenManager---"

    private lateinit var loadCallback: AppOpenAd.AppOpenAdLoadCallback

    /**
     * Set by onActivityStarted and onActivityResumed, and cleared by onActivityDestroyed only for
     * the same instance; both the ad and the loading dialog are shown on it.
     */
    private var currentActivity: Activity? = null
    /**
     * Wall-clock milliseconds of the last successful load; while it is still 0 the four-hour check
     * is false for any current clock.
     */
    private var loadTime: Long = 0
    /**
     * Created anew in each showAdIfAvailable and closed by the show paths or the full-screen
     * callbacks.
     */
    private var dialog: LoadingDialog? = null

    /**
     * The flag is set only when an ad is actually shown. With no host activity or no ad, only
     * the loading dialog is closed.
     */
    fun showAdWhenReady() {
        if (currentActivity != null) {
            if (appOpenAd != null) {
                isShowingAd = true
                appOpenAd!!.show(currentActivity!!)
            } else {
                if (dialog != null && dialog!!.isShowing) {
                    dialog!!.dismiss()
                }
            }
        } else {
            if (dialog != null && dialog!!.isShowing) {
                dialog!!.dismiss()
            }
        }
    }

    /**
     * Acts only when the loader setting is exactly "no"; isShowingAd is set before show, so a
     * lifecycle event arriving in between fails the check in showAdIfAvailable.
     */
    fun showAdIfNoLoader() {
        if (AdsConstant.adsLoader == "no") {
            val activity = currentActivity ?: return
            isShowingAd = true
            appOpenAd!!.show(activity)
        }
    }

    /**
     * Built on each read; the extras bundle passes the configured maximum content rating to the
     * AdMob adapter under the max_ad_content_rating key.
     */
    private val adRequest: AdRequest
        get() {
            val extras = Bundle()
            extras.putString("max_ad_content_rating", AdsConstant.maxAdContentRating)

            return AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras).build()
        }

    /**
     * Each instance registers itself with both callback sources at construction, and this class
     * never unregisters it.
     */
    init {
        mainApplication.registerActivityLifecycleCallbacks(this)
        AppLifecycleOwner.sharedInstance.lifecycle.addObserver(this)

        MainApplication.analytics?.let { CommonHelpers.logEventUnchecked(it, "AppOpenManager_init") }
    }

    @TypeAnnotation(LifecycleEvent.ON_START)
    private fun onMoveToForeground() {
        showAdIfAvailable()
    }

    /**
     * Runs when the observed lifecycle reaches STARTED; the super call is the interface's empty
     * default.
     */
    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        showAdIfAvailable()
    }

    /**
     * The callback is attached synchronously, before either posted show runs, so it is in place
     * when the ad appears; the !! on currentActivity needs an activity already recorded.
     */
    private fun showAdIfAvailable() {
        if (!isShowingAd && this.isAdAvailable) {
            dialog = LoadingDialog(currentActivity!!, R.style.DialogTheme)
            // Raised while the dialog exists; the dismiss and failure callbacks lower it when they
            // close the dialog.
            AdsConstant.createDialog = true
            MainApplication.analytics?.let { CommonHelpers.logEventUnchecked(it, "AppOpenManager_show_ad_if") }

            // With "yes" the dialog shows and the ad follows 1000 ms later; any other value posts
            // showAdIfNoLoader with no delay, and that call does anything only for "no".
            if (AdsConstant.adsLoader == "yes") {
                MainApplication.analytics?.let { CommonHelpers.logEventUnchecked(it, "SplashOpen_show_from_load") }

                if (dialog != null) {
                    if (!dialog!!.isShowing) {
                        dialog!!.show()
                    }
                }

                // Keep the loading dialog visible for a second before showing the ad
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ showAdWhenReady() }, 1000)
            } else {
                val handler = Handler(Looper.getMainLooper())
                handler.postDelayed({ showAdIfNoLoader() }, 0)
            }

            appOpenAd!!.setFullScreenContentCallback(object : FullScreenContentCallback() {
                override fun onAdDismissedFullScreenContent() {
                    // Clearing the shared ad first lets fetchAd proceed, since it returns early
                    // while isAdAvailable is true.
                    appOpenAd = null
                    isShowingAd = false

                    // An exception from dismissing is only printed, so the reload below still
                    // runs.
                    try {
                        if (dialog != null && dialog!!.isShowing) {
                            AdsConstant.createDialog = false
                            dialog!!.dismiss()
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                    fetchAd(AdsConstant.APPOPENADS)

                    MainApplication.analytics?.let {
                        CommonHelpers.logEventUnchecked(
                            it,
                            "AppOpenManager_ad_dismiss"
                        )
                    }
                }

                // The ad is kept here, so the next foreground event can try it again while it is
                // under four hours old.
                override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                    isShowingAd = false
                    if (dialog != null) {
                        AdsConstant.createDialog = false
                        dialog!!.dismiss()
                    }

                    MainApplication.analytics?.let {
                        CommonHelpers.logEventUnchecked(
                            it,
                            "AppOpenManager_failed_to_show"
                        )
                    }
                }

                override fun onAdShowedFullScreenContent() {
                    isShowingAd = true


                    MainApplication.analytics?.let { CommonHelpers.logEventUnchecked(it, "AppOpenManager_show_full") }
                }
            })
        } else {
            // Reached whenever the check above fails, including while isShowingAd is true; the
            // shared reference is dropped and a new load is requested.
            appOpenAd = null
            fetchAd(AdsConstant.APPOPENADS)

            MainApplication.analytics?.let { CommonHelpers.logEventUnchecked(it, "AppOpenManager_reload_ad") }
        }
    }

    /**
     * Example: an ad loaded 3 h 59 min ago gives 14,340,000 < 14,400,000 ms, so true; exactly 4 h
     * gives false because the comparison is strict.
     */
    val isAdAvailable: Boolean
        get() = appOpenAd != null && wasLoadTimeLessThanNHoursAgo(4)

    /**
     * Loads run asynchronously, and each call replaces loadCallback with a new object.
     */
    fun fetchAd(adsid: String) {
        if (isAdAvailable) {
            return
        }

        MainApplication.analytics?.let { CommonHelpers.logEventUnchecked(it, "AppOpenManager_fetchAd") }

        loadCallback = object : AppOpenAd.AppOpenAdLoadCallback() {
            override fun onAdLoaded(ad: AppOpenAd) {
                // When two loads overlap, the first ad to arrive is kept, but loadTime is updated
                // on every successful load.
                if (appOpenAd == null) {
                    appOpenAd = ad
                }
                loadTime = Date().time

                MainApplication.analytics?.let { CommonHelpers.logEventUnchecked(it, "AppOpenManager_ad_loaded") }
            }

            // Failure only logs; the next attempt comes from the next showAdIfAvailable or
            // dismissal.
            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                MainApplication.analytics?.let { CommonHelpers.logEventUnchecked(it, "AppOpenManager_failed_load") }
            }
        }

        val request = this.adRequest



        AppOpenAd.load(
            mainApplication, adsid, request,
            AppOpenAd.APP_OPEN_AD_ORIENTATION_PORTRAIT, loadCallback
        )
    }

    /**
     * With numHours 4 the limit is 3,600,000 × 4 = 14,400,000 ms; Int times Long is computed as
     * Long.
     */
    private fun wasLoadTimeLessThanNHoursAgo(numHours: Long): Boolean {
        val dateDifference = (Date().time - loadTime)
        val numMilliSecondsPerHour = 3600000
        return (dateDifference < (numMilliSecondsPerHour * numHours))
    }

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    }

    /**
     * Recorded on both start and resume, so the most recently visible activity is the one used.
     */
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity

        MainApplication.analytics?.let { CommonHelpers.logEventUnchecked(it, "AppOpenManager_onActivityResumed") }
    }

    override fun onActivityResumed(activity: Activity) {
        currentActivity = activity

        MainApplication.analytics?.let { CommonHelpers.logEventUnchecked(it, "AppOpenManager_onActivityStarted") }
    }

    override fun onActivityPaused(activity: Activity) {
        MainApplication.analytics?.let { CommonHelpers.logEventUnchecked(it, "AppOpenManager_onActivityPaused") }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }

    /**
     * Cleared only when the activity being destroyed is the one stored.
     */
    override fun onActivityDestroyed(activity: Activity) {
        if (currentActivity === activity) {
            currentActivity = null
        }
    }

    /**
     * The companion's accessors below all read or write isShowingAd.
     */
    companion object {
        var appOpenAd: AppOpenAd? = null
        var isShowingAd: Boolean = false

        /** The same flag under the name most screens set and read it by. */
        var showingAd: Boolean
            get() = isShowingAd
            /**
             * This setter and the function below both carry explicit JVM names, so their JVM
             * signatures differ.
             */
            @JvmName("putShowingAd") set(value) { isShowingAd = value }

        /** The same flag for the screens that set it through a call. */
        @JvmName("showingAd")
        fun setShowingAd(value: Boolean) { isShowingAd = value }
    }
}
