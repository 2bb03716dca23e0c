/*
 * Loads Google Mobile Ads banners and native ads into views supplied by the caller, logging
 * analytics events at each stage. googleAdaptiveBanner builds an AdView sized by getAdSize and
 * adds it to the given RelativeLayout. When that banner loads or fails, the shimmer placeholder
 * gives way to the banner or to a fallback text view. googleNativeBanner stores a loaded native ad
 * in unifiedNativeAds, then showNativeBanner inflates a layout chosen by height and
 * populateAppInstallAdView binds the ad's assets. loadGoogleNativeAd preloads into
 * AdsConstant.unifiedNativeAds instead, destroying any ad it replaces.
 */
package com.talnetix.iphonegallery.adsLoad

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.R

object AdLoadGlobal {

    /**
     * Shared slot between googleNativeBanner's load callback and showNativeBanner; overwritten on
     * each load, set to null on a click or a failed load.
     */
    var unifiedNativeAds: NativeAd? = null

    /**
     * Converts screen width from pixels to dp, e.g. 1080 px at density 2.625 gives 411.43,
     * truncated to 411, and passes that width to the AdSize factory picked by the flags.
     */
    private fun getAdSize(activity: Activity, useInlineAdaptive: Boolean, inlineStyle: String): AdSize {
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        val adSize: AdSize
        val density = outMetrics.density
        val adWidthPixels = outMetrics.widthPixels.toFloat()
        val adWidth = (adWidthPixels / density).toInt()
        // Inline adaptive size when requested, anchored adaptive size otherwise
        if (useInlineAdaptive) {
            // Matches by substring, so any style containing BANNER_INLINE_LARGE_STYLE gets the
            // orientation-based inline size; every other inline style gets full width with a 60 dp
            // maximum height.
            if (inlineStyle.contains("BANNER_INLINE_LARGE_STYLE")) {
                adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(
                    activity,
                    adWidth
                )
            } else {
                adSize = AdSize.getInlineAdaptiveBannerAdSize(adWidth, 60)
            }
        } else {
            adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }
        return adSize
    }

    /**
     * Looks up the four asset views by id, so the inflated layout must contain
     * appinstall_app_icon, appinstall_headline1, appinstall_body and appinstall_call_to_action, or
     * the casts and !! below fail.
     */
    private fun populateAppInstallAdView(nativeAd: NativeAd, adView: NativeAdView) {
        // Set for the native ad view.
        adView.iconView = adView.findViewById(R.id.appinstall_app_icon)
        adView.headlineView = adView.findViewById(R.id.appinstall_headline1)
        adView.bodyView = adView.findViewById(R.id.appinstall_body)
        adView.callToActionView = adView.findViewById(R.id.appinstall_call_to_action)

        (adView.headlineView as TextView).text = nativeAd.headline
        // A missing body or call to action becomes INVISIBLE and keeps its space, while a missing
        // icon becomes GONE and collapses.
        if (nativeAd.body == null) {
            adView.bodyView!!.visibility = View.INVISIBLE
        } else {
            adView.bodyView!!.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = nativeAd.body
        }
        val icon = nativeAd.icon
        if (icon == null) {
            adView.iconView!!.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView!!.visibility = View.VISIBLE
        }

        if (nativeAd.callToAction == null) {
            adView.callToActionView!!.visibility = View.INVISIBLE
        } else {
            adView.callToActionView!!.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = nativeAd.callToAction
        }
        // Runs after the asset views are assigned and filled, so the SDK registers those views
        // with this ad.
        adView.setNativeAd(nativeAd)
    }

    //Google Native Banner
    private fun showNativeBanner(
        activity: Activity,
        nbBanner: FrameLayout,
        txtAdsText: LinearLayout,
        height: Int
    ) {
        // The event is logged and the text row hidden even when the activity is finishing and
        // nothing gets inflated.
        MainApplication.analytics!!.logEvent("GoogleNativeBanner_show", Bundle())
        txtAdsText.visibility = View.GONE
        var unifiedNativeAdView: NativeAdView? = null
        if (!activity.isFinishing && !activity.isDestroyed) {
            // Maps the requested height to a layout: 60, 80, 100 and 130 have their own, and any
            // other value, such as 120, falls back to the 130 layout.
            when (height) {

                60 -> {
                    unifiedNativeAdView =
                        activity.layoutInflater
                            .inflate(R.layout.small_google_native60, null) as NativeAdView
                }
                80 -> {
                    unifiedNativeAdView =
                        activity.layoutInflater
                            .inflate(R.layout.small_google_native80, null) as NativeAdView
                }
                100 -> {
                    unifiedNativeAdView =
                        activity.layoutInflater
                            .inflate(R.layout.small_google_native100, null) as NativeAdView
                }
                130 -> {
                    unifiedNativeAdView =
                        activity.layoutInflater
                            .inflate(R.layout.small_google_native130, null) as NativeAdView
                }

                else -> {
                    unifiedNativeAdView =
                        activity.layoutInflater
                            .inflate(R.layout.small_google_native130, null) as NativeAdView
                }
            }

            // Reads the ad stored by googleNativeBanner's callback rather than taking it as an
            // argument, so the field must be set before this runs.
            populateAppInstallAdView(unifiedNativeAds!!, unifiedNativeAdView!!)
            // Clearing first makes a repeated load replace the previous native view instead of
            // stacking a second one.
            nbBanner.removeAllViews()
            nbBanner.addView(unifiedNativeAdView)
        }
    }

    /**
     * Each call creates a fresh AdView and adds it to googleBanner; googleBanner is only made
     * VISIBLE once a banner loads.
     */
    fun googleAdaptiveBanner(
        activity: Activity,
        adId: String,
        shimmerFrameLayout: ShimmerFrameLayout,
        googleBanner: RelativeLayout,
        tvBanner: TextView
    ) {
        MainApplication.analytics!!.logEvent("GoogleAdaptiveBanner_call", Bundle())
        val mAdView = AdView(activity)
        mAdView.adUnitId = adId

        googleBanner.addView(mAdView)
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)
        // Passing false selects the anchored adaptive size, so the style string is never consulted
        // here.
        val adSize: AdSize = getAdSize(activity, false, "BANNER_INLINE_SMALL_STYLE")

        mAdView.setAdSize(adSize)

        val extras = Bundle()
        // Sends the content-rating cap from AdsConstant to the AdMob adapter as a network extra.
        extras.putString("max_ad_content_rating", AdsConstant.maxAdContentRating)

        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
        mAdView.loadAd(adRequest)
        mAdView.adListener = object : AdListener() {
            override fun onAdClicked() {
                CommonHelpers.logEventChecked(
                    MainApplication.analytics,
                    "GoogleAdaptiveBanner_click"
                )
                // Calls AppOpenManager.setShowingAd(true) when the user taps the banner.
                AppOpenManager.setShowingAd(true)
            }

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                // Code to be executed when an ad request fails.
                CommonHelpers.logEventChecked(
                    MainApplication.analytics,
                    "GoogleAdaptiveBanner_failed"
                )

                // On failure the placeholder is hidden and tvBanner is shown in its place;
                // googleBanner's visibility is left as it was.
                tvBanner.visibility = View.VISIBLE
                shimmerFrameLayout.visibility = View.GONE
            }

            override fun onAdLoaded() {

                // Code to be executed when an ad finishes loading.
                CommonHelpers.logEventChecked(
                    MainApplication.analytics,
                    "GoogleAdaptiveBanner_load"
                )
                shimmerFrameLayout.visibility = View.GONE
                googleBanner.visibility = View.VISIBLE
                // Clears tvBanner's text rather than hiding the view.
                tvBanner.text = ""
            }
        }
    }

    fun googleNativeBanner(
        activity: Activity,
        adId: String,
        shimmerFrameLayout: ShimmerFrameLayout,
        frameLayout: FrameLayout,
        llAdsText: LinearLayout,
        size: Int
    ) {
        val adLoader = AdLoader.Builder(activity, adId)
            .forNativeAd { unifiedNativeAd ->
                CommonHelpers.logEventChecked(
                    MainApplication.analytics,
                    "GoogleNativeBanner_load"
                )

                // Stored before showNativeBanner runs, because that method reads the ad back from
                // this field.
                unifiedNativeAds = unifiedNativeAd
                shimmerFrameLayout.visibility = View.GONE
                // Show the ad.
                showNativeBanner(activity, frameLayout, llAdsText, size)
            }
            .withAdListener(object : AdListener() {
                override fun onAdClicked() {
                    CommonHelpers.logEventChecked(
                        MainApplication.analytics,
                        "GoogleNativeBanner_click"
                    )
                    AppOpenManager.setShowingAd(true)
                    // Drops only the shared reference; the view already bound by
                    // populateAppInstallAdView keeps showing the ad.
                    unifiedNativeAds = null
                }

                override fun onAdFailedToLoad(adError: LoadAdError) {
                    CommonHelpers.logEventChecked(
                        MainApplication.analytics,
                        "GoogleNativeBanner_failed"
                    )
                    unifiedNativeAds = null
                    llAdsText.visibility = View.VISIBLE
                    shimmerFrameLayout.visibility = View.GONE
                }

                // Logs the same event name as the forNativeAd callback above.
                override fun onAdLoaded() {
                    CommonHelpers.logEventChecked(
                        MainApplication.analytics,
                        "GoogleNativeBanner_load"
                    )
                }
            })
            .build()

        val extras = Bundle()
        extras.putString("max_ad_content_rating", AdsConstant.maxAdContentRating)

        val adRequestAd = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()
        adLoader.loadAd(adRequestAd)
    }

    //Load Google Native
    fun loadGoogleNativeAd(context: Context, adId: String) {

        // Preloads into AdsConstant.unifiedNativeAds rather than this object's field, using a
        // request without the content-rating extras.
        val builder: AdLoader.Builder = AdLoader.Builder(context, adId)
        // Keep the newest preloaded ad and release the previous one
        builder.forNativeAd { unifiedNativeAd: NativeAd ->
            if (AdsConstant.unifiedNativeAds != null) {
                AdsConstant.unifiedNativeAds?.destroy()
            }
            AdsConstant.unifiedNativeAds = unifiedNativeAd
        }
        val adLoader1: AdLoader = builder.withAdListener(object : AdListener() {
            override fun onAdFailedToLoad(error: LoadAdError) {
                // Only defers to the base listener, so after a failure any ad already held in
                // AdsConstant.unifiedNativeAds stays in place.
                super.onAdFailedToLoad(error)
            }
        }).build()
        adLoader1.loadAd(AdRequest.Builder().build())

    }
}
