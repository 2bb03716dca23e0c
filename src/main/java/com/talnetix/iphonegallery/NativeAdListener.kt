/*
 * Reacts to native ad events for the exit dialog. A click sets AppOpenManager.isShowingAd and asks
 * the dialog for a new ad. A load failure clears AdsConstant.exitDialogUnifiedNativeAds while
 * keeping the ad container visible.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.view.View
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AppOpenManager

class NativeAdListener(
    private val dialog: ExitAdDialog,
    private val adUnitId: String,
    private val activity: Activity
) : AdListener() {

    override fun onAdClicked() {
        super.onAdClicked()
        AppOpenManager.isShowingAd = true
        dialog.loadNativeAd(activity, adUnitId) // Reload the ad after click
    }

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        super.onAdFailedToLoad(loadAdError)
        dialog.binding.nativeAdView.visibility = View.VISIBLE
        AdsConstant.exitDialogUnifiedNativeAds = null

    }


    /**
     * Adds nothing beyond the base behaviour.
     */
    override fun onAdLoaded() {
        super.onAdLoaded()
    }
}
