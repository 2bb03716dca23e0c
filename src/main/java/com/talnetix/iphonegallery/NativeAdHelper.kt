/*
 * Loads and renders a single AdMob native ad shared through AdsConstant. loadNativeAd starts a
 * request only when no ad is loaded and none is in flight. CallbackWrapper is the listener that
 * receives the loaded ad, and NativeAdListener2 resets the shared flags on failure or click.
 * showNativeAd later reads AdsConstant.unifiedNativeAds, inflates a big or small layout, binds the
 * headline, body, icon and call-to-action, and swaps the result into the given FrameLayout.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AdsUtils
import com.talnetix.iphonegallery.ui.activity.LanguageActivity

object NativeAdHelper {

    fun loadNativeAd(activity: Activity, adsId: String) {
        // adsProgress is set before the request is built, so a second call made while loading
        // returns without sending a duplicate request; NativeAdListener2 clears it again on
        // failure or click.
        if (!AdsConstant.isLoaded && !AdsConstant.adsProgress) {
            AdsConstant.adsProgress = true
            AdsConstant.isAdClick = true
            val builder = AdLoader.Builder(activity, adsId)
                .forNativeAd(CallbackWrapper(activity, 23))
                .withAdListener(NativeAdListener2()).build()

            // The max_ad_content_rating extra for the AdMob adapter caps the rating of served ads
            // at AdsConstant.maxAdContentRating.
            val request =
                AdRequest.Builder()
                    .addNetworkExtrasBundle(
                        AdMobAdapter::class.java,
                        Bundle().apply {
                            putString(
                                "max_ad_content_rating",
                                AdsConstant.maxAdContentRating
                            )
                        }
                    ).build()
            builder.loadAd(request)

        }
    }

    fun showNativeAd(frameLayout: FrameLayout, activity: Activity?) {
        // logEventChecked throws NullPointerException if MainApplication.analytics is still null.
        CommonHelpers.logEventChecked(MainApplication.analytics, "native_show")

        // Hides the language screen's placeholder and shimmer, when they exist, before the ad
        // takes their place.
        LanguageActivity.frameLayoutForAdBigNative?.let { AdsUtils.hide(it) }
        LanguageActivity.shimmerContainer?.let { AdsUtils.hide(it) }

        var wrapContent  :NativeAdView ?= null
        // Only the exact string "yes" selects the big layout with a media view; any other value
        // uses the small one. A null activity makes the cast to NativeAdView throw, so activity
        // must be non-null.
        wrapContent = if (AdsConstant.languageBigNativeShow.equals("yes")) {
            activity?.layoutInflater?.inflate((R.layout.google_native), null) as NativeAdView
        } else {
            activity?.layoutInflater?.inflate((R.layout.small_google_native130), null) as NativeAdView
        }
        val localNativeAd = AdsConstant.unifiedNativeAds
        wrapContent.iconView = wrapContent.findViewById(R.id.appinstall_app_icon)
        wrapContent.headlineView = wrapContent.findViewById(R.id.appinstall_headline1)
        wrapContent.bodyView = wrapContent.findViewById(R.id.appinstall_body)
        if (AdsConstant.languageBigNativeShow.equals("yes")) {
            val view = wrapContent.findViewById<MediaView>(R.id.ad_media)
            val layoutParams = view.layoutParams
            // The media area is a fifth of the stored screen height at full width, e.g. a height
            // of 2000 px gives 400 px.
            layoutParams.height = LanguageActivity.screenHeight / 5
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            view.layoutParams = layoutParams
            wrapContent.mediaView = view
        }
        wrapContent.callToActionView = wrapContent.findViewById<View?>(R.id.appinstall_call_to_action)
        (wrapContent.headlineView as TextView).setText(localNativeAd?.headline)
        // A missing body or call-to-action is made INVISIBLE, so the layout keeps its space, while
        // a missing icon is GONE and collapses.
        if (localNativeAd?.body == null) {
            wrapContent.bodyView?.visibility = View.INVISIBLE
        } else {
            wrapContent.bodyView?.visibility = View.VISIBLE
            (wrapContent.bodyView as TextView).setText(localNativeAd.body)
        }

        if (localNativeAd?.icon == null) {
            wrapContent.iconView?.visibility = View.GONE
        } else {
            (wrapContent.iconView as ImageView).setImageDrawable(
                localNativeAd.icon
                    ?.getDrawable()
            )
            wrapContent.iconView?.visibility = View.VISIBLE
        }

        if (localNativeAd?.callToAction == null) {
            wrapContent.callToActionView?.visibility = View.INVISIBLE
        } else {
            wrapContent.callToActionView?.visibility = View.VISIBLE

            (wrapContent.callToActionView as TextView).setText(
                localNativeAd.callToAction
            )
        }
        // Registering the ad on the view lets the SDK track impressions and clicks; with no stored
        // ad the view shows its empty fields.
        if (localNativeAd != null) {
            wrapContent.setNativeAd(localNativeAd)
        }


        // Clears earlier content so that repeated calls leave exactly one ad view in the
        // container.
        frameLayout.removeAllViews()
        frameLayout.addView(wrapContent)

    }


  }
