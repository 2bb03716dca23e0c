/*
 * Shows a looping animated splash screen while it resets shared ad flags, starts loading
 * configuration through a view model, and then sends the user to one of three screens after a
 * fixed delay. setupScreen builds the view model from the ads API client, observes its item list
 * and state stream, and calls startDelayedNavigation. That method checks connectivity, may ask for
 * an update check, and posts navigateNext on a main-thread handler. onPause cancels that pending
 * post and sets AdsConstant.pau_res; onResume sees the flag and posts the runnable again, so
 * navigation only fires while the screen is in the foreground.
 */
package com.talnetix.iphonegallery.ui.activity

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.airbnb.lottie.LottieAnimationView
import com.talnetix.iphonegallery.ColorUtils
import com.talnetix.iphonegallery.FunctionDispatcher
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.GalleryUtils
import com.talnetix.iphonegallery.HeaderBinding
import com.talnetix.iphonegallery.ItemClickListener3
import com.talnetix.iphonegallery.ItemEvent
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.NativeAdHelper
import com.talnetix.iphonegallery.PreferenceStore
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.RepositoryViewModel3
import com.talnetix.iphonegallery.RepositoryViewModelFactory
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.ViewHelper
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.api.ApiClient
import dagger.hilt.android.AndroidEntryPoint
import hm.mod.update.up
import java.io.File
import java.util.concurrent.atomic.AtomicBoolean
import com.talnetix.iphonegallery.HiltComponentActivity

@AndroidEntryPoint
class SplashActivity : HiltComponentActivity(6) {
    companion object {
        /**
         * Static handle on the splash animation view; onDestroy clears it only when it still
         * refers to this instance's view.
         */
        var splashAnimation: LottieAnimationView? = null
    }

    lateinit var binding: HeaderBinding
    private lateinit var splashViewModel: RepositoryViewModel3
    /**
     * Raw results collected from each Success event; entries are appended and never cleared in
     * this class.
     */
    private val items = ArrayList<Any>()
    /**
     * Holds splashViewModel.convertItems output for the accumulated items.
     */
    val extraItems = java.util.ArrayList<Any>()

    /**
     * Both are kept as fields so onPause can remove the exact pending runnable and onResume can
     * post the same one again.
     */
    var handler: Handler? = null
    var navigateNextRunnable: Runnable? = null

    private val hasNavigated = AtomicBoolean(false)
    /**
     * Used for the first scheduling and by onResume when no runnable exists yet.
     */
    private val splashDelayMillis = 1500 // 1.5 seconds
    var pushKey: String = ""
    var pushValue: String = ""
    /**
     * binding is a lateinit assigned only in setupScreen, so calling this before setupScreen
     * throws.
     */
    override fun createView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate, so it happens ahead of any setup the base class does.
        up.process(this)

        super.onCreate(savedInstanceState)

    }

    /**
     * Order matters: binding and splashViewModel must be assigned before the observers and
     * startDelayedNavigation, which use them.
     */
    override fun setupScreen() {
        binding = HeaderBinding.inflate(layoutInflater)
        setSystemBarColor(this, ColorUtils.getColor(this, R.color.bg_color))

        val adsApiInterface = ApiClient.adsApiInterface

        // ViewModelProvider with this activity's store returns the same RepositoryViewModel3
        // across configuration changes; the factory supplies its ItemClickListener3 dependency.
        val factory = RepositoryViewModelFactory(ItemClickListener3(adsApiInterface))
        val viewModelStoreOwner = this

        splashViewModel = ViewModelProvider(
            viewModelStoreOwner.viewModelStore,
            factory,
            defaultViewModelCreationExtras
        ).get(RepositoryViewModel3::class.java)

        splashAnimation = binding.animationView

        // Runs only with storage permission and no submitted rating. If boolRateUsDialog45 is
        // false and showRateUsDialog53 already reads 2, the boolean is set to true; otherwise
        // setShowRateUsDialog gets 2. Once the boolean is true, every later qualifying launch
        // calls setShowRateUsDialog with 0.
        if (GalleryUtils.hasStoragePermissions(this) && !GalleryUtils.isRateUsSubmitted(this)) {
            if (!PreferenceStore.getBoolean(this, "boolRateUsDialog45", false)) {
                if (PreferenceStore.getInt(
                        this,
                        "showRateUsDialog53",
                        -1
                    ) == 2
                ) {
                    PreferenceStore.putBoolean(this, "boolRateUsDialog45", true)
                } else {
                    PreferenceStore.setShowRateUsDialog(this, 2)
                }

            } else {
                PreferenceStore.setShowRateUsDialog(this, 0)
            }

        }
        // startDelayedNavigation replaces this handler with a new main-looper one, and that later
        // handler is the one holding the posted runnable.
        handler = Handler(Looper.getMainLooper())

        // Resets process-wide ad state on each splash start, so values left by an earlier launch
        // in the same process do not carry over.
        AppOpenManager.showingAd = true
        AppOpenManager.appOpenAd = null
        AdsConstant.isSplashShowed = false
        AdsConstant.isSplashOpenSuccess = false
        AdsConstant.isLoadedAdsId = false
        AdsConstant.pau_res = false
        splashAnimation?.loop(true)
        // When isLanguageScreenFirstTime is false and isLangNativeShow is "yes", one native ad is
        // preloaded: the big variant if languageBigNativeShow is "yes", else the banner. In this
        // case navigateNext leads to ContinueActivity.
        if (!GalleryUtils.isLanguageScreenFirstTime(this)) {
            if (AdsConstant.isLangNativeShow.equals("yes")) {
                if(AdsConstant.languageBigNativeShow.equals("yes")){
                    NativeAdHelper.loadNativeAd(this, AdsConstant.NEW_LANGUAGE_BIG_NATIVE)
                }else{
                    NativeAdHelper.loadNativeAd(this, AdsConstant.NEW_LANGUAGE_NATIVE_BANNER)
                }
            }

        }

        // The cast checks only that data is an ArrayList, not its element type. Errors are only
        // logged, so a failed request never blocks navigation, which runs on the timer either way.
        splashViewModel.items.observe(this, Observer { result ->
            when (result) {
                is ItemEvent.Success<*> -> {

                     items.addAll(result.data as ArrayList<Any>)

                    if(items.isNotEmpty()){
                        extraItems.addAll(splashViewModel.convertItems(items))

                        Log.e(
                            "XXX_splash",
                            "splash_api success =" + extraItems
                        )

                        if (extraItems.isNotEmpty()) {

                            Log.e("XXX_data_test", "data error3")

                        }
                    }

                }
                is ItemEvent.Error -> {
                    Log.e("XXX_splash", "splash_api failed, message=" + result.message)
                }
            }

        })
        // The ad settings of a loaded config go into AdsConstant through AdsUtils.storeData.
        splashViewModel.states.observe(this, Observer { FunctionDispatcher(this, 4).invoke(it) })
        //Delaying page

        startDelayedNavigation(splashDelayMillis)

        //getting push data
        pushKey = (intent.getStringExtra("key") as String?).toString()
        // Both extras go through toString, so a missing extra becomes the text "null" rather than
        // an empty string.
        pushValue = (intent.getStringExtra("value") as String?).toString()
        // A "link" push opens pushValue as a URL in another activity right away, while the delayed
        // navigation is still pending.
        if (pushKey == "link") {
            AppOpenManager.showingAd = true
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(pushValue))
            startActivity(intent)
        }
        // The event is logged only when analytics has been set.
        MainApplication.analytics?.let {
            CommonHelpers.logEventUnchecked(it, "SplashAct_oncreate")
        }

    }


    /**
     * Three outcomes. If the language is selected and isLanguageScreenFirstTime is true, it goes
     * to PermissionActivity when permission was never asked. If permission was asked, the push
     * extras are copied back onto this intent and it goes to MainActivity. Anything else goes to
     * ContinueActivity.
     */
    private fun navigateNext() {
        if (GalleryUtils.hasLanguageSelected(this) && GalleryUtils.isLanguageScreenFirstTime(this)) {

            if (!GalleryUtils.isPermissionAsked(this)) {
                navigateTo(PermissionActivity::class.java)
            } else {
                intent.putExtra("key", pushKey)
                intent.putExtra("value", pushValue)
                navigateTo(MainActivity::class.java)
            }


        } else {
            navigateTo(ContinueActivity::class.java)


        }
    }


    /**
     * Each call creates a new update Dialog in AdsConstant and a new handler. It asks the view
     * model for the update check only when online, then posts navigateNext after delay
     * milliseconds.
     */
    fun startDelayedNavigation(delay: Int) {
        AdsConstant.updateAppDialog = Dialog(this)
        handler = Handler(Looper.getMainLooper())

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as android.net.ConnectivityManager
        // On Android 6+, online means the active network reports NET_CAPABILITY_INTERNET, and no
        // network or no capabilities gives false. Older versions use isConnectedOrConnecting, so a
        // network that is still connecting also counts.
        val isConnected = if (AppFlags.isAndroid6OrLater()) {
            // Use new API
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            capabilities?.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
                ?: false
        } else {
            // Use old API
            @Suppress("DEPRECATION")
            val networkInfo = connectivityManager.activeNetworkInfo
            @Suppress("DEPRECATION")
            networkInfo?.isConnectedOrConnecting == true
        }

        if (isConnected) {
            splashViewModel.showUpdateApp(packageName)

        }
        // Kept in a field so onPause can remove exactly this runnable.
        navigateNextRunnable = Runnable { navigateNext() }
        handler?.postDelayed(navigateNextRunnable!!, delay.toLong())
    }


    /**
     * Wraps the base context in the saved language, falling back to "en" when the saved value is
     * empty; newBase!! throws if null is passed.
     */
    override fun attachBaseContext(newBase: Context?) {
        val savedLang = LanguagePrefs(newBase!!).getLanguage()
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, savedLang.ifEmpty { "en" }))
    }

    override fun onBackPressed() {
        super.onBackPressed()
        CommonHelpers.logEventChecked(MainApplication.analytics, "SplashAct_onBack")

    }


    override fun onDestroy() {
        super.onDestroy()
        CommonHelpers.logEventChecked(MainApplication.analytics, "SplashAct_onDestroy")
        // The isInitialized check avoids a lateinit exception when setupScreen never ran. The
        // identity check keeps a newer splash instance's view from being cleared.
        if (::binding.isInitialized && splashAnimation === binding.animationView) splashAnimation = null

    }


    override fun onPause() {
        super.onPause()

        CommonHelpers.logEventChecked(MainApplication.analytics, "SplashAct_onpause")

        // Marks the pause so the next onResume knows to schedule navigation again.
        AdsConstant.pau_res = true

        if (AdsConstant.updateAppDialog?.isShowing == true) {
            AdsConstant.updateAppDialog?.dismiss()
        }

        // Remove pending navigation if app goes to background
        if (handler != null && navigateNextRunnable != null) {
            // Without this removal, navigateNext would still run while the app is in the
            // background.
            handler?.removeCallbacks(navigateNextRunnable!!)
        }

    }


    override fun onResume() {
        super.onResume()

        CommonHelpers.logEventChecked(MainApplication.analytics, "SplashAct_onResume")

        // setupScreen reset pau_res to false, so the first resume after creation does not
        // reschedule; only a return from a pause does.
        val wasOnPause = AdsConstant.pau_res
        if (wasOnPause) {
            AdsConstant.pau_res = false

            // If returning from background, resume the delayed navigation
            if (handler != null && navigateNextRunnable != null) {
                // After a pause the wait is a fixed 3000 ms, not splashDelayMillis. For example,
                // returning at any point shows the next screen 3 seconds later.
                handler?.postDelayed(navigateNextRunnable!!, 3000)
            }else{
                // Reached when no runnable was ever created, so the full scheduling, update check
                // included, runs.
                startDelayedNavigation(splashDelayMillis)
            }

        }

    }

    override fun onStart() {
        super.onStart()
        // On every start it builds <external storage>/Android/media/<packageName>/Gallery/.hidden
        // and creates it with its parent folders if it does not exist.
        val folder = File(
            ViewHelper.concatFour(
                Environment.getExternalStorageDirectory().absolutePath,
                "/Android/media/",
                packageName,
                "/Gallery/.hidden"
            )

        )
        if (folder.exists()) {

        } else {
            folder.mkdirs()
        }
    }


    /** The ad-configuration items received so far. */
    val dataItems = java.util.ArrayList<com.talnetix.iphonegallery.model.DataItem>()
}
