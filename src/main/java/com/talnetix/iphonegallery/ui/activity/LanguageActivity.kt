/*
 * Shows a language-choice screen whose resources follow the saved language, falling back to "en",
 * and which also hosts native ad slots. setupScreen inflates the layout, checks that each required
 * view exists and wraps them in a GalleryStripBinding. It then starts the view model's language
 * work on a background dispatcher and LanguageCollector on this activity's lifecycle scope, wires
 * the two click listeners and sizes the spacer from the screen height. It picks an ad slot from
 * connectivity and the AdsConstant flags, and publishes several ad views and the screen height
 * through companion fields shared by all instances. Back navigation either just finishes or stores
 * English and opens the main or permission screen.
 */
package com.talnetix.iphonegallery.ui.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Space
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.facebook.shimmer.ShimmerFrameLayout
import com.talnetix.iphonegallery.AppViewModel
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.CoroutineLauncher
import com.talnetix.iphonegallery.CoroutineScopeFactory
import com.talnetix.iphonegallery.LifecycleScopeProvider
import com.talnetix.iphonegallery.DispatcherProvider
import com.talnetix.iphonegallery.GalleryAdapter
import com.talnetix.iphonegallery.GalleryStripBinding
import com.talnetix.iphonegallery.LanguageCollector
import com.talnetix.iphonegallery.LanguageListWork
import com.talnetix.iphonegallery.LanguageOptionClickListener
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import androidx.lifecycle.ViewModelProvider
import com.talnetix.iphonegallery.NativeAdHelper
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.ViewFinder
import com.talnetix.iphonegallery.WorkCoroutine
import com.talnetix.iphonegallery.WorkSuspendLambda
import com.talnetix.iphonegallery.hide
import com.talnetix.iphonegallery.CommonHelpers.logEventChecked
import com.talnetix.iphonegallery.CommonHelpers.logEventUnchecked
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.show
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.AppOpenManager

class LanguageActivity : BaseActivity2() {

    var flag = false
    /**
     * Starts as the stored "language6566" value, or "" when nothing has been saved yet.
     */
    var selectedLanguage: String = ""
    /**
     * Holds the "isFrom" extra; a missing extra becomes the literal string "null", so it only
     * matches "SettingFragment" when the caller passed that value.
     */
    var origin: String = ""
    var items = mutableListOf<Any>()

    var viewModelHolder: GalleryAdapter? = null

    lateinit var _binding: GalleryStripBinding

    lateinit var languageViewModel: AppViewModel

    /**
     * The view with id ad_media inside _binding.shimmerSecond, resized below when the big native
     * layout is chosen.
     */
    lateinit var adMedia: LinearLayout


    /**
     * Static slots, so a new instance overwrites what an earlier one stored, and code outside this
     * instance can reach these views.
     */
    companion object {
        var shimmerContainer: ShimmerFrameLayout? = null
        var frameLayoutForAd130: FrameLayout? = null
        var frameLayoutForAdBigNative: FrameLayout? = null
        var frameLayoutForTextSpace: FrameLayout? = null

        var screenHeight = 0
    }

    override fun attachBaseContext(base: Context?) {
        // Throws NullPointerException if the framework passes a null base context.
        val context = base!!
        val languagePref = LanguagePrefs(context, 1)
        val languageToLoad = languagePref.getLanguage()

        // A stored empty language means none was chosen, so the resources load in English.
        val lang = languageToLoad.ifEmpty {
            "en"
        }
        val wrappedContext = LocaleContextWrapper.wrap(context, lang)
        super.attachBaseContext(wrappedContext)
    }

    override fun setupScreen() {
        val view = layoutInflater.inflate(R.layout.activity_language, null, false)

        // Thrown when the inflated layout lacks a view the binding needs
        fun missingView(id: Int): Nothing {
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }

        val btnBack = ViewFinder.findChildViewById(R.id.btnBack, view) as ImageView?
            ?: missingView(R.id.btnBack)
        val frameAd130 = ViewFinder.findChildViewById(R.id.frameLayoutForAd130, view) as FrameLayout?
            ?: missingView(R.id.frameLayoutForAd130)
        val frameAdBigNative = ViewFinder.findChildViewById(R.id.frameLayoutForAdBigNative, view) as FrameLayout?
            ?: missingView(R.id.frameLayoutForAdBigNative)
        val frameTextSpace = ViewFinder.findChildViewById(R.id.frameLayoutForTextSpace, view) as FrameLayout?
            ?: missingView(R.id.frameLayoutForTextSpace)
        val ivDone = ViewFinder.findChildViewById(R.id.ivDone, view) as LinearLayout?
            ?: missingView(R.id.ivDone)
        val rlBigNativeLayout = ViewFinder.findChildViewById(R.id.rlBigNativeLayout, view) as RelativeLayout?
            ?: missingView(R.id.rlBigNativeLayout)
        val rlSmallNativeLayout = ViewFinder.findChildViewById(R.id.rlSmallNativeLayout, view) as RelativeLayout?
            ?: missingView(R.id.rlSmallNativeLayout)
        val rvLanguages = ViewFinder.findChildViewById(R.id.rvLanguages, view) as RecyclerView?
            ?: missingView(R.id.rvLanguages)
        val shimmerContainerView = ViewFinder.findChildViewById(R.id.shimmerContainer, view) as ShimmerFrameLayout?
            ?: missingView(R.id.shimmerContainer)
        val shimmerLayoutBig = ViewFinder.findChildViewById(R.id.shimmerLayoutBig, view) as ShimmerFrameLayout?
            ?: missingView(R.id.shimmerLayoutBig)
        val shimmerLayoutForAd130 = ViewFinder.findChildViewById(R.id.shimmerLayoutForAd130, view) as ShimmerFrameLayout?
            ?: missingView(R.id.shimmerLayoutForAd130)
        val space = ViewFinder.findChildViewById(R.id.space, view) as Space?
            ?: missingView(R.id.space)
        // The toolbar is only checked for presence; it is not passed to the binding.
        if ((ViewFinder.findChildViewById(R.id.toolBar, view) as ConstraintLayout?) == null) {
            missingView(R.id.toolBar)
        }
        val tvTitle = ViewFinder.findChildViewById(R.id.tvTitle, view) as TextView?
            ?: missingView(R.id.tvTitle)

        // The root cast throws ClassCastException unless the layout's root element is a
        // LinearLayout.
        _binding = GalleryStripBinding(
            view as LinearLayout, btnBack, frameAd130, frameAdBigNative, frameTextSpace, ivDone,
            rlBigNativeLayout, rlSmallNativeLayout, rvLanguages, shimmerContainerView, shimmerLayoutBig,
            shimmerLayoutForAd130, space, tvTitle
        )
        setSystemBarColor(this, CoroutineLauncher.getColor(this, R.color.bg_color))


        val store = viewModelStore
        val factory = defaultViewModelProviderFactory
        val extras = defaultViewModelCreationExtras
        // The key built below matches the one ViewModelProvider.get(Class) uses, so this returns
        // the same AppViewModel instance that a default lookup by class would return.
        val viewModelProvider = ViewModelProvider(store, factory, extras)
        val modelClass = AppViewModel::class
        val qualifiedName = modelClass.qualifiedName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        languageViewModel = viewModelProvider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
            modelClass.java
        ) as AppViewModel
        // These companion fields are replaced with this instance's views each time initViews runs,
        // and are cleared when this activity is destroyed while they still hold its views.
        shimmerContainer = _binding.shimmerThird
        frameLayoutForAd130 = _binding.startFrame
        frameLayoutForAdBigNative = _binding.endFrame
        frameLayoutForTextSpace = _binding.middleFrame
        // The !! throws if the ad_media view is absent from shimmerSecond's layout.
        adMedia = _binding.shimmerSecond.findViewById(R.id.ad_media)!!

        origin = (intent.getStringExtra("isFrom") as String?).toString()

        val sharedPreferences = getSharedPreferences("PhotoGallery", MODE_PRIVATE)
        // A missing key and a stored null both become "".
        val currentLang = sharedPreferences.getString("language6566", "") ?: ""

        selectedLanguage = currentLang
        getSharedPreferences("PhotoGallery", MODE_PRIVATE).getBoolean("languageScreenFirstTime6568", false)


        // Run the view model's work, then the screen's collector on the main dispatcher;
        // mask 3 keeps the default context and start mode
        val viewModel = languageViewModel
        val languageWork = LanguageListWork(viewModel, null)
        CoroutineLauncher.launch(
            CoroutineScopeFactory.create(DispatcherProvider.background),
            null,
            null,
            WorkCoroutine(languageWork, null),
            3
        )

        val collectorWork = LanguageCollector(this, null)
        CoroutineLauncher.launch(
            LifecycleScopeProvider.getLifecycleScope(this),
            null,
            null,
            WorkCoroutine(collectorWork, null),
            3
        )

        // Create and set up LanguageOptionClickListener
        val languageClickListener = LanguageOptionClickListener(this, 0)
        _binding.linearLayout.setOnClickListener(languageClickListener)

        // Create and set up LanguageOptionClickListener
        val backClickListener = LanguageOptionClickListener(this, 1)
        _binding.imageView.setOnClickListener(backClickListener)

        AdsConstant.isMainInter = true

        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Also stored in the companion so other code can read it after this runs.
        screenHeight = displayMetrics.heightPixels.also { screenHeight = it }

        val params = _binding.spacer.layoutParams
        // A fifth of the display height, for example 2000 px gives a 400 px spacer.
        params.height = (screenHeight / 5)
        params.width = ViewGroup.LayoutParams.MATCH_PARENT
        _binding.spacer.layoutParams = params


        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        // When AppFlags.isAndroid6OrLater() is true, the active network's capabilities decide;
        // otherwise the deprecated NetworkInfo state is used. Either way a missing network counts
        // as offline.
        val isConnected = if (AppFlags.isAndroid6OrLater()) {
            val network = connectivityManager.activeNetwork
            val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }
            capabilities?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } else {
            @Suppress("DEPRECATION")
            connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
        }

        // Offline hides both ad containers; online with isLangNativeShow other than "yes" hides
        // only the bottom one and leaves the top one as the layout declared it.
        if (isConnected) {
            if (AdsConstant.isLangNativeShow == "yes") {

                if (AdsConstant.languageBigNativeShow == "yes") {
                    // The height is a fifth of the screen but never below 300 px: 1280 px gives
                    // 256, raised to 300, while 2400 px gives 480.
                    adMedia.layoutParams = adMedia.layoutParams.apply {
                        height = (screenHeight / 5).takeIf { it > 300 } ?: 300
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                    }
                    _binding.topRelative.show()
                    // An already loaded ad in AdsConstant.unifiedNativeAds is shown at once;
                    // otherwise a new request is made for this slot's ad unit.
                    if (AdsConstant.unifiedNativeAds != null) {
                        _binding.topRelative.show()
                        // The companion field was set from this binding above, so the !! holds at
                        // this point.
                        NativeAdHelper.showNativeAd(frameLayoutForTextSpace!!, this)
                    } else {
                        NativeAdHelper.loadNativeAd(this, AdsConstant.NEW_LANGUAGE_BIG_NATIVE)
                    }
                } else {
                    // The smaller layout shows an existing ad in frameLayoutForAd130, or else
                    // requests the native banner unit.
                    _binding.bottomRelative.show()
                    if (AdsConstant.unifiedNativeAds != null) {
                        NativeAdHelper.showNativeAd(frameLayoutForAd130!!, this)
                    } else {
                        NativeAdHelper.loadNativeAd(this, AdsConstant.NEW_LANGUAGE_NATIVE_BANNER)
                    }
                }
            } else {
                _binding.bottomRelative.hide()
            }
        } else {
            _binding.bottomRelative.hide()
            _binding.topRelative.hide()
        }

        logEventUnchecked(MainApplication.analytics, "LanguageAct_oncreate")
    }

    override fun createView(): View {
        // _binding is lateinit, so this throws UninitializedPropertyAccessException if called
        // before setupScreen has assigned it.
        return _binding.root
    }

    override fun onBackPressed() {

        logEventChecked(MainApplication.analytics, "LanguageAct_onback")

        // Opened from settings, the screen just closes and the saved language is left as it was.
        if (origin == "SettingFragment") {
            finish()
        } else {
            val sharedPreferences = getSharedPreferences("PhotoGallery", MODE_PRIVATE)
            // Any other origin saves "en" as the language before leaving, replacing whatever the
            // stored value was.
            sharedPreferences.edit().putString("language6566", "en").apply()

            val sharedPreferences1: SharedPreferences =
                getSharedPreferences("PhotoGallery", MODE_PRIVATE)
            // A non-empty "permission656551" value sends the user to MainActivity; a missing or
            // empty one sends them to PermissionActivity. This activity finishes in both cases, so
            // back does not return here.
            if (sharedPreferences1.getString("permission656551", "")?.isNotEmpty() == true) {
                val intent = Intent(this, MainActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                val intent = Intent(this, PermissionActivity::class.java)
                startActivity(intent)
                finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        logEventUnchecked(MainApplication.analytics, "LanguageAct_onResume")
        // Resets the shared flag each time this screen returns to the foreground.
        AppOpenManager.showingAd = false
        // Runs after setupScreen on every resume, so for the settings origin it hides both ad
        // containers even if setupScreen had just shown one. It also reveals the back button and
        // sets the title's start margin to _5sdp.
        if (origin == "SettingFragment") {
            _binding.imageView.show()
            _binding.textView.layoutParams =
                (_binding.textView.layoutParams as ViewGroup.MarginLayoutParams).apply {
                    setMargins(resources.getDimensionPixelSize(R.dimen._5sdp), 0, 0, 0)
                }
            _binding.bottomRelative.hide()
            _binding.topRelative.hide()
        }
    }

    override fun onPause() {
        super.onPause()
        logEventUnchecked(MainApplication.analytics, "LanguageAct_onPause")
    }

    override fun onDestroy() {
        super.onDestroy()
        logEventUnchecked(MainApplication.analytics, "LanguageAct_onDestroy")
        // Clears the shared fields only while they still hold this instance's views, so a newer
        // instance that already replaced them keeps its own.
        if (frameLayoutForAd130 === _binding.startFrame) {
            shimmerContainer = null
            frameLayoutForAd130 = null
            frameLayoutForAdBigNative = null
            frameLayoutForTextSpace = null
        }
    }

    /** Starts the activity of class [c] from this screen. */
    fun startActivityOf(c: Class<*>) {
        startActivity(Intent(this, c))
    }
}
