/*
 * Initialises ads, the default language, analytics, OneSignal and Firebase messaging at startup.
 * It also gives Coil an image loader whose memory and disk caches come from ImageLoaderProvider.
 * The application itself and the analytics instance are published through companion properties for
 * code without a context.
 */
package com.talnetix.iphonegallery

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.disk.DiskCache
import coil.memory.MemoryCache
import com.google.android.gms.ads.MobileAds
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal
import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
open class MainApplication : Hilt_MainApplication(),  ImageLoaderFactory {
    private var sharedPreferencesHelper: LanguagePrefs? = null
    override fun onCreate() {
        super.onCreate()
        MobileAds.initialize(this)
        sharedPreferencesHelper = LanguagePrefs(applicationContext, 1)

        // When getLanguage returns an empty string, "en" is written under language6566 in the
        // PhotoGallery preferences.
        if (sharedPreferencesHelper!!.getLanguage().length ==0){
            sharedPreferencesHelper!!.context.getSharedPreferences("PhotoGallery", MODE_PRIVATE).edit().putString("language6566", "en").apply()
        }

        // instance is assigned only here, after super.onCreate, so it reads null until the
        // application has been created.
        instance = this
        analytics=FirebaseAnalytics.getInstance(this)

        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE)

        // OneSignal Initialization
        OneSignal.initWithContext(this)
        OneSignal.setAppId(appId)
        FirebaseApp.initializeApp(this)
        FirebaseMessaging.getInstance().isAutoInitEnabled=true
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TaskCompleteListener(25))
    }
    private val appId = "YOUR_ONESIGNAL_APP_ID"

    /**
     * Coil asks the application for its shared image loader once, on first use; the caches are
     * the ones ImageLoaderProvider builds (memory in mode 0, disk in mode 1).
     */
    override fun newImageLoader(): ImageLoader {
        return ImageLoader.Builder(this)
            .memoryCache { ImageLoaderProvider(this, 0).invoke() as MemoryCache }
            .diskCache { ImageLoaderProvider(this, 1).invoke() as DiskCache }
            .build()
    }


    companion object{
        /**
         * This property is lateinit, so reading it before onCreate runs throws
         * UninitializedPropertyAccessException.
         */
        lateinit var analytics: FirebaseAnalytics
        @JvmStatic
        var instance: MainApplication? = null
            private set
    }



}
