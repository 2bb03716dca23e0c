/*
 * Search screen for gallery media. onCreate checks for an internet-capable network to decide
 * whether to load a small native ad. It then starts two coroutines: collectSearch on a
 * dispatcher-backed scope and SearchCoroutine on the lifecycle scope. It enters search mode at
 * once and attaches the search view and click listeners. onResume registers one-time observers on
 * the MediaStore image and video collections and, when AppFlags.statusText equals
 * "rateUsDialogData", requests a Play review flow and clears the flag. isSearchMode and
 * setSearchMode switch between the toolbar and the back icon, so the first back press leaves
 * search mode and a later one finishes the screen.
 */
package com.talnetix.iphonegallery.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View

import androidx.activity.viewModels

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.talnetix.iphonegallery.AlbumWorkBlock
import com.talnetix.iphonegallery.AppDispatchers
import com.talnetix.iphonegallery.CallbackDispatcher
import com.talnetix.iphonegallery.ClickListener
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.ContentChangeObserver
import com.talnetix.iphonegallery.CoroutineLauncher
import com.talnetix.iphonegallery.CoroutineScopeFactory
import com.talnetix.iphonegallery.DispatchClickListener
import com.talnetix.iphonegallery.HiltPagedComponentActivity
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LifecycleScopeProvider
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.RepositoryViewModel
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.ScreenBindingFactory
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.SearchBinding
import com.talnetix.iphonegallery.collectSearch
import com.talnetix.iphonegallery.SearchCoroutine
import com.talnetix.iphonegallery.SearchFocusListener
import com.talnetix.iphonegallery.SearchQueryListener
import com.talnetix.iphonegallery.SearchResultsAdapter
import com.talnetix.iphonegallery.ViewUtils2
import com.talnetix.iphonegallery.adsLoad.AdLoadGlobal
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.setSystemBarColor

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class SearchActivity : HiltPagedComponentActivity(3) {

    /**
     * Set in onResume only when a review flow is requested.
     */
    var reviewManager: ReviewManager? = null
    var reviewInfo: ReviewInfo? = null
    var searchResults: MutableList<Any>? = null
    var searchAdapter: SearchResultsAdapter? = null
    /**
     * Starts false on every new instance; onCreate sets it to true.
     */
    @JvmField var isSearchMode = false
    /**
     * Null until the first onResume and reset to null in onDestroy; a null observer means it is
     * not registered.
     */
    private var imagesObserver: ContentChangeObserver? = null
    private var videosObserver: ContentChangeObserver? = null
    /**
     * Created lazily on first use, which is setContentView in onCreate.
     */
    val binding: SearchBinding by lazy { ScreenBindingFactory(this,9).invoke() as SearchBinding }
    /**
     * Obtained through viewModels(), so it is scoped to this activity and kept across
     * configuration changes.
     */
    val repositoryViewModel: RepositoryViewModel by viewModels()


    fun launchWork() {
        val work: suspend () -> Unit = { collectSearch(this) }
        // Runs collectSearch on a scope made from AppDispatchers.dispatcher, unlike
        // SearchCoroutine below, which uses this activity's lifecycle scope.
        CoroutineLauncher.launch(CoroutineScopeFactory.create(AppDispatchers.dispatcher), null, null, AlbumWorkBlock(work, null), 3)
    }


    /**
     * Changes only view visibility, not isSearchMode; callers keep the flag in step. For example,
     * true hides toolBar and shows ivBack.
     */
    fun setSearchMode(enable: Boolean) {
        binding.toolBar.setVisibility(if (enable) View.GONE else View.VISIBLE)
        binding.ivBack.setVisibility(if (enable)  View.VISIBLE else View.GONE)
    }

    override fun attachBaseContext(newBase: Context) {
        val langCode = LanguagePrefs(newBase, 1).getLanguage().ifEmpty { "en" }
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, langCode))
    }

    /**
     * In search mode the first press only leaves search mode; once the flag is false, the next
     * press finishes. The event is logged in both cases.
     */
    override fun onBackPressed() {
        if (isSearchMode) {
            isSearchMode = false
            setSearchMode(false)
        } else {
            finish()
        }

        CommonHelpers.logEventChecked(MainApplication.analytics, "SearchActivity_onBack")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setSystemBarColor(this, CoroutineLauncher.getColor(this, R.color.bg_color))

        // API 23 and later read the active network's capabilities for INTERNET; older versions use
        // NetworkInfo.isConnectedOrConnecting. No active network or no capabilities leaves the
        // flag false.
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        var isInternetAvailable = false
        if (AppFlags.isAndroid6OrLater()) {
            val network = cm.activeNetwork
            if (network != null) {
                val capabilities = cm.getNetworkCapabilities(network)
                capabilities?.let {
                    if (it.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
                        isInternetAvailable = true
                    }
                }
            }
        } else {
            val activeNetwork = cm.activeNetworkInfo
            activeNetwork?.isConnectedOrConnecting?.let { if (it) isInternetAvailable = true }
        }


        if (isInternetAvailable) {
            // This is an exact string match: "yes" loads the ad into smallNativeFrame with
            // shimmerLayout and llAdsText, and any other value hides both the ad container and the
            // shimmer.
            if (AdsConstant.is_search_act_ads_show == "yes") {
                AdLoadGlobal.googleNativeBanner(
                    this,
                    AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_SEARCH_ACT,
                    binding.shimmerLayout,
                    binding.smallNativeFrame,
                    binding.llAdsText,
                    60
                )
            } else {
                binding.rlSmallNativeAdView.visibility = View.GONE
                binding.shimmerLayout.visibility = View.GONE
            }
        } else {
            // When offline, only the ad container is hidden here.
            ViewUtils2.hide(binding.rlSmallNativeAdView)
        }

        launchWork()

        // The flag is always false at this point on a fresh instance, so this branch runs on every
        // onCreate, hides the toolbar and focuses the search view.
        if (!isSearchMode) {
            ViewUtils2.hide(binding.toolBar)
            ViewUtils2.show(binding.ivBack)
            isSearchMode = true
            binding.searchView.requestFocus()
        }

        // The second coroutine runs on the activity's lifecycle scope, while launchWork uses the
        // dispatcher-backed scope.
        CoroutineLauncher.launch(LifecycleScopeProvider.getScope(this), null, null, { SearchCoroutine(this@SearchActivity).invoke() }, 3)

        binding.apply {
            searchView.setOnQueryTextFocusChangeListener(SearchFocusListener(this@SearchActivity,1))

            // The close listener is given the binding, not the activity.
            searchView.setOnCloseListener(CallbackDispatcher(binding, 12))
            ivBack.setOnClickListener(
                DispatchClickListener(8, this@SearchActivity,binding))

            titleText.setOnClickListener(ClickListener(this@SearchActivity, 16))

            searchView.setOnQueryTextListener(
               SearchQueryListener(this@SearchActivity,binding)
            )


        }

        CommonHelpers.logEventChecked(MainApplication.analytics,
            "SearchPagerActivity_onCreate")

    }

    /**
     * Unregisters and nulls both observers so a new instance registers fresh ones in onResume.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdsConstant.actPause = false
        imagesObserver?.let { contentResolver.unregisterContentObserver(it) }
        videosObserver?.let { contentResolver.unregisterContentObserver(it) }
        imagesObserver = null
        videosObserver = null
        CommonHelpers.logEventChecked(MainApplication.analytics, "SearchActivity_onDestroy")
    }

    override fun onPause() {
        super.onPause()
        AdsConstant.actPause = true
        CommonHelpers.logEventChecked(MainApplication.analytics, "SearchActivity_onPause")
    }

    override fun onResume() {
        super.onResume()
        val baseUriImages = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val baseUriVideos = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        // With notifyForDescendants true, changes to any item under the image or video collection
        // are reported. Callbacks run on the main looper. They are registered once and released
        // in onDestroy.
        if (imagesObserver == null) {
            // Only imagesObserver is checked because both observers are registered together here
            // and cleared together in onDestroy.
            contentResolver.registerContentObserver(
                baseUriImages,
                true,
                ContentChangeObserver(baseUriImages, this, Handler(Looper.getMainLooper()), 4).also { imagesObserver = it }
            )
            contentResolver.registerContentObserver(
                baseUriVideos,
                true,
                ContentChangeObserver(baseUriVideos, this, Handler(Looper.getMainLooper()), 4).also { videosObserver = it }
            )
        }

        AdsConstant.actPause = false

        // The flag is cleared right after the request, so one setting triggers one review flow
        // request.
        if (AppFlags.statusText == "rateUsDialogData") {
            val manager = ReviewManagerFactory.create(this)
            reviewManager = manager
            val request = manager.requestReviewFlow()
            // The CallbackDispatcher is cast to OnCompleteListener<ReviewInfo> to receive the
            // review flow result.
            request.addOnCompleteListener(CallbackDispatcher(this,11) as OnCompleteListener<ReviewInfo>)
            AppFlags.statusText = ""
        }

        CommonHelpers.logEventChecked(MainApplication.analytics,
            "SearchActivity_onResume")
    }

    companion object {
        const val REQUEST_CODE_NONE: Int = 0
        /** The search state ContentChangeObserver reads on a change. */
        @JvmField var searchState = 0
    }
}
