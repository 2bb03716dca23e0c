/*
 * Shows a bottom-sheet exit dialog that hosts a native ad. Construction sizes the ad container
 * from the screen height and starts the first load. Each loaded ad is inflated into its own view
 * and placed in that container, and NativeAdListener, which is given this dialog, can call
 * loadNativeAd again to replace it.
 */
package com.talnetix.iphonegallery

import android.app.Activity
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.ViewGroup
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.talnetix.iphonegallery.adsLoad.AdsConstant

/** @noinspection deprecation */
class ExitAdDialog(val activity: Activity) :
    BottomSheetDialog(activity, R.style.BottomSheetTheme) {

    /**
     * Lazy, but first touched in init, so the layout is inflated during construction.
     */
    val binding by lazy {
        DialogExitWithAdBinding.inflate(layoutInflater)
    }
    private val screenHeight: Int

    init {
        setContentView(binding.root)

        val displayMetrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getMetrics(displayMetrics)
        screenHeight = displayMetrics.heightPixels

        val layoutParams = binding.nativeAdView.layoutParams
        // The ad slot takes a fifth of the display height, e.g. 2400 px gives 480 px.
        layoutParams.height = screenHeight / 5
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        binding.nativeAdView.layoutParams = layoutParams

        loadNativeAd(activity, AdsConstant.EXIT_NATIVE_AD_ID)

        binding.closeButton.setOnClickListener(ClickListener(this, 5))
    }

    fun loadNativeAd(activity: Activity, adUnitId: String) {

        val adLoader = AdLoader.Builder(
            activity,
            adUnitId
        ).forNativeAd { ad ->
            val adView =
                activity.layoutInflater.inflate(R.layout.native_item_admob, null) as NativeAdView
            NativeAdsAdapter(ad, adView).showIn(binding.nativeAdView)
        }.withAdListener(NativeAdListener(this, adUnitId, activity)).build()

        val extras = Bundle()
        // The content rating goes out as an AdMob network extra on every request this method
        // builds.
        extras.putString("maxAdContentRating", AdsConstant.maxAdContentRating)
        adLoader.loadAd(
            AdRequest.Builder()
                .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                .build()
        )
    }

}
