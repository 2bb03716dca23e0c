/*
 * AdListener for the native ad request. It logs each load, failure and click to Firebase
 * Analytics. On failure or click it clears the stored ad and both loading flags, so
 * NativeAdHelper.loadNativeAd may request again.
 */
package com.talnetix.iphonegallery

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AppOpenManager

class NativeAdListener2 : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        adError.code
        CommonHelpers.logEventChecked(MainApplication.analytics, "native_failed")
        AdsConstant.unifiedNativeAds = null
        AdsConstant.isLoaded = false
        AdsConstant.adsProgress = false
    }

    override fun onAdLoaded() {
        super.onAdLoaded()
        CommonHelpers.logEventChecked(MainApplication.analytics, "native_load")
    }

    override fun onAdClicked() {
        super.onAdClicked()
        CommonHelpers.logEventChecked(MainApplication.analytics, "native_click")
        // Sets AppOpenManager's showing-ad flag, which DialogDismissAction clears again for most
        // click types.
        AppOpenManager.setShowingAd(true)
        AdsConstant.unifiedNativeAds = null
        AdsConstant.isLoaded = false
        AdsConstant.adsProgress = false
    }


}
