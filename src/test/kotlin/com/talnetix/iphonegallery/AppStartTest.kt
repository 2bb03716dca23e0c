package com.talnetix.iphonegallery

import adconfig.AdConfigServer
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.ui.activity.ContinueActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.PermissionActivity
import com.talnetix.iphonegallery.ui.activity.SplashActivity
import java.nio.file.Files
import java.time.Duration
import java.util.Locale
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * App start: the launcher's SplashActivity asks the ad-config server for this package's
 * settings, stores them in AdsConstant, and after its delay opens the screen the first-run flags choose.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    private var server: AdConfigServer? = null

    private val initialLocale = Locale.getDefault()

    @After
    fun stop() {
        server?.close()
        System.clearProperty("gallery.api.baseUrl")
        Locale.setDefault(initialLocale)
    }

    private fun startServer(interstitial: String) {
        server = startAdConfigServer("google_interstitial", interstitial)
    }

    /** Runs the splash until its navigation and names the screen it opened. */
    private fun runSplash(): Class<*>? {
        val next = shadowOf(launchSplash()).nextStartedActivity
        return next?.component?.className?.let { Class.forName(it) }
    }

    @Test
    fun firstRunStoresTheServersAdSettingsAndOpensContinue() {
        AdsConstant.GOOGLE_INTERSTITIAL = ""
        startServer("unit-from-stand-in")
        assertEquals(ContinueActivity::class.java, runSplash())
        assertTrue(AdsConstant.isLoadedAdsId)
        assertEquals("unit-from-stand-in", AdsConstant.GOOGLE_INTERSTITIAL)
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        assertEquals("unit-from-stand-in", prefs.getString("googleInterstitial", null))
    }

    @Test
    fun chosenLanguageGoesToPermissionThenToMain() {
        startServer("x")
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
        prefs.edit().putString("language6566", "fr").putBoolean("languageScreenFirstTime6568", true).commit()
        assertEquals(PermissionActivity::class.java, runSplash())
        prefs.edit().putString("permission656551", "asked").commit()
        assertEquals(MainActivity::class.java, runSplash())
    }

    @Test
    fun serverDownStillMovesOn() {
        System.setProperty("gallery.api.baseUrl", "http://127.0.0.1:9/")
        AdsConstant.isLoadedAdsId = false
        assertEquals(ContinueActivity::class.java, runSplash())
        assertEquals(false, AdsConstant.isLoadedAdsId)
    }
}

/** Starts the ad-config stand-in serving this package one config entry, [key] = [value], and points ApiClient at it. */
fun startAdConfigServer(key: String, value: String): AdConfigServer {
    val settings = Files.createTempFile("settings", ".json")
    Files.writeString(settings, """{"com.talnetix.iphonegallery": {"data": [{"id": 1, "app_name": "Gallery",
        "package_name": "com.talnetix.iphonegallery", "config": [{"id": 2, "filter_value": "",
        "key": "$key", "value": "$value", "type": "string"}]}]}}""")
    return AdConfigServer.start(settings).also { System.setProperty("gallery.api.baseUrl", it.baseUrl()) }
}

/**
 * Launches the splash as the launcher does and runs it until its navigation, letting the ad-config call
 * finish on its own thread.
 */
fun launchSplash(): SplashActivity {
    // The splash asks the server only when the active network offers internet.
    val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val caps = ShadowNetworkCapabilities.newInstance()
    shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    val controller = Robolectric.buildActivity(SplashActivity::class.java).setup()
    val deadline = System.currentTimeMillis() + 10_000
    while (!AdsConstant.isLoadedAdsId && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    return controller.get()
}
