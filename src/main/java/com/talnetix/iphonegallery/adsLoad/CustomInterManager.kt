/*
 * Loads one interstitial ad and shows it in front of an activity that is about to close, finishing
 * that activity once the ad ends or cannot run. The single instance comes from getInstance. loadAd
 * stores the ad and attaches the full-screen callback, and showAdWithDialog then shows a loading
 * dialog for one second before showAdAfterLoading shows the ad. With nothing loaded the activity
 * finishes at once, and after an ad the dismiss and failure callbacks finish it.
 */
package com.talnetix.iphonegallery.adsLoad

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.talnetix.iphonegallery.R

class CustomInterManager {
    private var interstitialAd: InterstitialAd? = null
    /**
     * True from a successful load until the ad shows or fails; a failure also clears
     * interstitialAd, while showing and dismissal keep it.
     */
    private var isAdLoaded = false
    /**
     * The activity to finish when the ad closes; each loadAd and showAdWithDialog call overwrites
     * it.
     */
    private var currentActivity: Activity? = null

    companion object {
        @Volatile
        private var instance: CustomInterManager? = null

        /**
         * The volatile read skips the lock once an instance exists, and the second check inside
         * synchronized stops two threads from each creating one.
         */
        fun getInstance(): CustomInterManager {
            return instance ?: synchronized(this) {
                instance ?: CustomInterManager().also { instance = it }
            }
        }
    }

    fun isAdLoaded(): Boolean {
        return isAdLoaded
    }

    fun loadAd(activity: Activity, adUnitId: String) {
        currentActivity = activity

        var extras = Bundle()
        extras.putString("max_ad_content_rating", AdsConstant.maxAdContentRating)

        val adRequest = AdRequest.Builder()
            .addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            .build()

        InterstitialAd.load(activity, adUnitId, adRequest, object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                isAdLoaded = true
                // Attached as soon as the ad arrives, before any show.
                setupFullScreenContentCallback()
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                error.message.let { }
                isAdLoaded = false
                interstitialAd = null
            }
        })
    }

    fun showAdWithDialog(activity: Activity) {
        currentActivity = activity

        // Decided by isAdLoaded, so an ad already shown once takes the finish branch even though
        // interstitialAd is still set.
        if (isAdLoaded) {
            val processingDialog = createLoadingDialog(activity)
            processingDialog.show()

            val handler = Handler(Looper.getMainLooper())
            handler.postDelayed({
                showAdAfterLoading(processingDialog, activity)
            }, 1000)
        } else {
            activity.finish()
        }
    }

    private fun createLoadingDialog(activity: Activity): Dialog {
        val dialog = Dialog(activity, R.style.CustomFullScreenDialog)
        dialog.setContentView(R.layout.dialog_loading)
        // Not cancelable, so back cannot close the dialog during the one-second wait.
        dialog.setCancelable(false)
        return dialog
    }

    /**
     * Checks interstitialAd rather than isAdLoaded, and dismisses the dialog on both branches.
     */
    fun showAdAfterLoading(processingDialog: Dialog, activity: Activity?) {
        if (interstitialAd != null) {
            processingDialog.dismiss()
            interstitialAd?.show(activity!!)
        } else {
            processingDialog.dismiss()
            activity?.finish()
        }
    }

    private fun setupFullScreenContentCallback() {
        interstitialAd?.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                isAdLoaded = false
                currentActivity?.finish()
                currentActivity = null
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                adError.message?.let { }
                isAdLoaded = false
                interstitialAd = null
                currentActivity?.finish()
                currentActivity = null
            }

            override fun onAdShowedFullScreenContent() {
                isAdLoaded = false
            }
        })
    }
}
