/*
 * Hides the StatusActivity's small native ad view when a loaded ad list is empty or the device has
 * no internet. Only a ReadyState result is acted on. When the list has items, the view is left as
 * it is while a network reports internet capability.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.talnetix.iphonegallery.ui.activity.StatusActivity

class NetworkAdCheckLambda(private val latestActivity: StatusActivity) {
    suspend operator fun invoke(latestEvent: LoadResult) {
        when (latestEvent) {
            is ReadyState -> {
                // A null value and an empty collection both count as no ads. For example, an empty
                // list gives false and goes to the hide branch.
                val isAdEnabled = !(latestEvent.value as Collection<*>?).isNullOrEmpty()
                if (isAdEnabled) {
                    val connectivityManager = latestActivity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                    val isConnected =
                        if (AppFlags.isAndroid6OrLater()) {
                            val network = connectivityManager.activeNetwork
                            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
                            // Any missing step, such as no active network or no capabilities,
                            // yields false, so the view gets hidden.
                            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
                        } else {
                            // activeNetwork needs Android 6, so older versions use NetworkInfo,
                            // where connecting also counts as connected.
                            @Suppress("DEPRECATION")
                            val networkInfo = connectivityManager.activeNetworkInfo
                            networkInfo?.isConnectedOrConnecting == true
                        }
                    if (!isConnected) {
                        ViewUtils2.hideView(latestActivity.binding.rlSmallNativeAdView)
                    }
                } else {
                    ViewUtils2.hideView(latestActivity.binding.rlSmallNativeAdView)

                }
            }

            else -> {
                // Other states leave the ad view as it is
            }
        }
    }

}
