/*
 * Keeps app-wide ad state in one Kotlin object: boolean flags, loaded interstitial and native ads,
 * ad unit id strings, "yes"/"no" switch strings and a main-thread Handler. There are no methods;
 * every member is a public var that callers read and write directly, so all of them share one
 * copy, and nothing here guards access from several threads.
 */
package com.talnetix.iphonegallery.adsLoad

import android.app.Dialog
import android.os.Handler
import android.os.Looper
import android.widget.RelativeLayout

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd

/**
 * As an object it is created once, on first access, and that first access also creates adHandler.
 */
object AdsConstant {

    var pau_res = false
    var actPause = false
    var isSplashOpenSuccess = false
    var isSplashInterCall = false
    var isSplashShowed = false
    var isLoaded = false
    var isInterShowed = false
    var isMainInter = false
    var adsProgress = false
    var isInterLoaded = false
    var isAdClick = false
    /**
     * These nullable references keep dialogs, views and loaded ads alive until a caller sets them
     * back to null.
     */
    var updateAppDialog: Dialog? = null
    var admobInter: InterstitialAd? = null
    var unifiedNativeAds: NativeAd? = null
    var exitDialogUnifiedNativeAds: NativeAd? = null
    var dialogView: RelativeLayout? = null
    var createDialog = false
    var isLoadedAdsId = false
    var seconds = 0
    /**
     * Being lateinit, reading adsRunnable before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adsRunnable: Runnable

    /**
     * Ad unit ids are vars, so they can be replaced at runtime before an ad is requested.
     */
    var APPOPENADS = "--ca-app-pub-3940256099942544/3419835294"

    var GOOGLE_INTERSTITIAL = "YOUR_INTERSTITIAL_AD_UNIT_ID"
    var NEW_LANGUAGE_BIG_NATIVE = "YOUR_LANGUAGE_NATIVE_AD_UNIT_ID"
    var NEW_LANGUAGE_NATIVE_BANNER = "YOUR_LANGUAGE_NATIVE_AD_UNIT_ID"

    var GOOGLE_BANNER_EDIT_ACT = "YOUR_EDIT_BANNER_AD_UNIT_ID"
    var GOOGLE_BANNER_ALBUM_MEDIA_ITEM_ACT = "YOUR_ALBUM_MEDIA_BANNER_AD_UNIT_ID"

    var GOOGLE_SMALL_NATIVE_BANNER_60_MAIN_ACT = "YOUR_MAIN_NATIVE_AD_UNIT_ID"
    var GOOGLE_SMALL_NATIVE_BANNER_60_FAVORITE_ACT = "YOUR_FAVORITE_NATIVE_AD_UNIT_ID"

    var GOOGLE_SMALL_NATIVE_BANNER_60_ALBUM_MEDIA_ITEM_ACT =
        "YOUR_AD_MANAGER_NATIVE_AD_UNIT_ID"
    var GOOGLE_SMALL_NATIVE_BANNER_60_SEARCH_ACT = "YOUR_SEARCH_NATIVE_AD_UNIT_ID"

    var GOOGLE_SMALL_NATIVE_BANNER_60_STATUS_ACT =
        "YOUR_AD_MANAGER_NATIVE_AD_UNIT_ID"

    var GOOGLE_SMALL_NATIVE_BANNER_60_WP_STATUS_SAVED_ACT = "YOUR_STATUS_SAVED_NATIVE_AD_UNIT_ID"
    var GOOGLE_SMALL_NATIVE_BANNER_60_SECURE_FOLDER_ITEM_ACT =
        "YOUR_AD_MANAGER_NATIVE_AD_UNIT_ID"

    var EXIT_NATIVE_AD_ID = "YOUR_EXIT_NATIVE_AD_UNIT_ID"

    /**
     * Switches are Strings, not Booleans, so any text can be assigned, not only "yes" or "no".
     */
    var exitDialogAdShow = "yes"
    var is_main_act_ads_show = "yes"
    var is_favorite_act_ads_show = "no"
    var is_secure_act_ads_show = "no"
    var is_albumMedia_act_ads_show = "yes"
    var is_search_act_ads_show = "no"
    var is_status_act_ads_show = "no"
    var is_main_inter_ads_show = "no"
    var is_inter_ads_show = "yes"
    var is_banner_ads_show = "yes"
    var is_albums_banner_ads_show = "yes"

    var updateNow = "no"
    var playStoreLink = ""
    var onlineSplashAppOpen = "no"
    var splashAppOpenShow = "yes"
    var maxAdContentRating = "PG"
    var splashCloseTimer = "no"
    var adsLoader = "no"
    var isLangNativeShow = "yes"
    var languageBigNativeShow = "no"

    var running = true

    /**
     * The Handler is bound to the main Looper, so runnables posted to it run on the UI thread.
     */
    var adHandler = Handler(Looper.getMainLooper())

}
