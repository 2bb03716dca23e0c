package com.talnetix.iphonegallery

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Binds one loaded [nativeAd] to the [adView] inflated from native_item_admob and puts that view
 * in a frame. A missing body or call to action keeps its space (INVISIBLE); a missing icon
 * collapses (GONE).
 */
class NativeAdsAdapter(private val nativeAd: NativeAd, private val adView: NativeAdView) {

    /**
     * Registers the asset views, fills them from the ad, then replaces [frame]'s children with the
     * ad view.
     */
    fun showIn(frame: FrameLayout) {
        adView.iconView = adView.findViewById(R.id.appinstall_app_icon)
        adView.headlineView = adView.findViewById(R.id.appinstall_headline1)
        adView.bodyView = adView.findViewById(R.id.appinstall_body)
        adView.mediaView = adView.findViewById<MediaView>(R.id.ad_media)
        adView.callToActionView = adView.findViewById(R.id.appinstall_call_to_action)

        (adView.headlineView as TextView).text = nativeAd.headline
        val body = nativeAd.body
        if (body == null) {
            adView.bodyView?.visibility = View.INVISIBLE
        } else {
            adView.bodyView?.visibility = View.VISIBLE
            (adView.bodyView as TextView).text = body
        }
        val icon = nativeAd.icon
        if (icon == null) {
            adView.iconView?.visibility = View.GONE
        } else {
            (adView.iconView as ImageView).setImageDrawable(icon.drawable)
            adView.iconView?.visibility = View.VISIBLE
        }
        val callToAction = nativeAd.callToAction
        if (callToAction == null) {
            adView.callToActionView?.visibility = View.INVISIBLE
        } else {
            adView.callToActionView?.visibility = View.VISIBLE
            (adView.callToActionView as TextView).text = callToAction
        }
        // The ad is attached only after its asset views are registered.
        adView.setNativeAd(nativeAd)

        frame.removeAllViews()
        frame.addView(adView)
    }
}
