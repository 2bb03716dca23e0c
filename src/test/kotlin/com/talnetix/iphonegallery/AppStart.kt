package com.talnetix.iphonegallery

import adconfig.AdConfigServer
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Environment
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.nio.file.Paths
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.talnetix.iphonegallery.adsLoad.AdsConstant

/**
 * The start command (see README): starts the app the way the launcher does, on Robolectric, with the
 * ad-config stand-in server up and the media provider stand-in over a few real photos, follows the
 * screens the app opens by itself, and writes a PNG of each under target/screens/. The active network offers
 * internet, as a device's does, so the splash asks the server; the ad settings it stored are printed.
 * Not part of the test suite (its name matches no test pattern); run it with -Dtest=AppStart.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = PHONE)
class AppStart {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val settings = Paths.get(System.getProperty("gallery.adconfig.settings", "../stubs/adconfig/settings.json"))
        AdConfigServer.start(settings).use { server ->
            System.setProperty("gallery.api.baseUrl", server.baseUrl())
            registerMedia(app)
            val cm = app.getSystemService(ConnectivityManager::class.java)
            val caps = ShadowNetworkCapabilities.newInstance()
            shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
            val launcher = app.packageManager.getLaunchIntentForPackage(app.packageName)
                ?: error("no launcher activity in the manifest")
            var intent: Intent? = launcher
            var n = 0
            while (intent != null && n < 8) {
                val name = intent.component!!.className
                val cls = try {
                    Class.forName(name)
                } catch (e: ClassNotFoundException) {
                    println("[start] $name is not compiled yet (app/left-out.txt): stopped here")
                    return
                }
                @Suppress("UNCHECKED_CAST")
                val activity = Robolectric.buildActivity(cls as Class<Activity>, intent).setup().get()
                val deadline = System.currentTimeMillis() + 10_000
                while (n == 0 && !AdsConstant.isLoadedAdsId && System.currentTimeMillis() < deadline) {
                    shadowOf(Looper.getMainLooper()).idle()
                    Thread.sleep(20)
                }
                if (n == 0) println("[start] ad settings from ${server.baseUrl()}: loaded=${AdsConstant.isLoadedAdsId}, " +
                    "interstitial=${AdsConstant.GOOGLE_INTERSTITIAL}, app open=${AdsConstant.APPOPENADS}")
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
                val png = "%02d-%s".format(++n, cls.simpleName)
                screenshot(activity.window.decorView, png)
                println("[start] showed ${cls.simpleName} -> target/screens/$png.png")
                intent = shadowOf(app).nextStartedActivity
            }
        }
    }

    private fun registerMedia(app: Application) {
        val root = Environment.getExternalStorageDirectory()
        for ((folder, colour) in listOf("DCIM/Camera" to Color.rgb(30, 136, 229), "Pictures/Screenshots" to Color.rgb(67, 160, 71))) {
            val dir = File(root, folder).apply { mkdirs() }
            for (i in 1..2) {
                val bmp = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }
                FileOutputStream(File(dir, "IMG_$i.jpg")).use { bmp.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            }
        }
        registerMediaStore(root)
    }
}
