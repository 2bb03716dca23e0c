/*
 * Runs one of four jobs on an untyped target, chosen by kind: tearing down a spherical view's
 * surfaces, routing the splash screen after a connectivity check, or passing the target to a
 * static helper of TextInputLayout or WorkInitializer. Each kind casts the target to the type it
 * expects, so a mismatched pair fails with a ClassCastException at run time.
 */
package com.talnetix.iphonegallery

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.Surface
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
import com.google.android.material.textfield.TextInputLayout
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.ui.activity.SplashActivity

class DispatchRunnable2(
    private val target: Any,
    private val kind: Int
) : Runnable {

    override fun run() {
        val m = target
        when (kind) {

            // Listeners drop the output surface before the texture and surface are released, and
            // both fields are nulled so later code cannot reuse released objects.
            0 -> {
                val view = m as SphericalGLSurfaceView
                val surface = view.surface
                if (surface != null) {
                    for (listener in view.OooOOoo) {
                        listener.renderer.setOutputSurface(null as Surface?)
                    }
                }
                val surfaceTexture = view.surfaceTexture
                if (surfaceTexture != null) {
                    surfaceTexture.release()
                }
                if (surface != null) {
                    surface.release()
                }
                view.surfaceTexture = null
                view.surface = null
            }

            1 -> {
                val mainActivity = m as SplashActivity
                val activeNetworkInfo =
                    (mainActivity.getSystemService("connectivity") as ConnectivityManager)

                // On Android 6 and later the active network's capabilities are checked; older
                // versions fall back to NetworkInfo's connected-or-connecting state, and a null
                // network or capabilities counts as offline.
                val bool = if (AppFlags.isAndroid6OrLater()) {
                    val activeNetwork = activeNetworkInfo.activeNetwork
                    val networkCapabilities = if (activeNetwork != null) {
                        activeNetworkInfo.getNetworkCapabilities(activeNetwork)
                    } else {
                        null
                    }
                    networkCapabilities != null && networkCapabilities.hasCapability(12)
                } else {
                    val networkInfo: NetworkInfo? = activeNetworkInfo.activeNetworkInfo
                    networkInfo != null && networkInfo.isConnectedOrConnecting
                }
                // Only an online device with the update flag equal to "yes" sees the update
                // dialog; offline or any other flag proceeds to the next screen.
                if (bool) {
                    if (AdsConstant.updateNow == "yes") {
                        AppDialogs.showUpdateAppDialog(mainActivity)
                    } else {
                        mainActivity.navigateNext()
                    }
                } else {
                    mainActivity.navigateNext()
                }
            }

            2 -> {
                TextInputLayout.OooO00o(m as TextInputLayout)
            }

            else -> {
                WorkInitializer.OooO0O0(m as WorkInitializer)
            }
        }
    }
}
