/*
 * Shows the favorites grid with an optional small native ad. setupScreen does the setup once: a
 * connectivity check and a remote flag decide the ad area, a three-column GalleryAdapter is
 * attached, and viewModel.state is collected so that each state goes to FavoritesListCollector.
 * onResume and onPause toggle the shared AdsConstant.actPause flag, onResume may start an in-app
 * review, and attachBaseContext applies the stored language before resources load.
 */
package com.talnetix.iphonegallery.ui.activity

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import androidx.activity.viewModels
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.CoroutineLauncher
import com.talnetix.iphonegallery.FavoritesListCollector
import com.talnetix.iphonegallery.GalleryAdapter
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.ScreenBindingFactory
import com.talnetix.iphonegallery.RepositoryViewModel2
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.ShimmerRecyclerBinding
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.adsLoad.AdLoadGlobal
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.hide
import dagger.hilt.android.AndroidEntryPoint
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@AndroidEntryPoint
class FavoritesActivity : Hilt_FavoritesActivity() {
    companion object {
        const val defaultStatus = 0
    }

    var reviewManager: ReviewManager? = null
    var reviewInfo: ReviewInfo? = null
    val binding: ShimmerRecyclerBinding by lazy { ScreenBindingFactory(this, 3)() as ShimmerRecyclerBinding }

    override fun createView(): View {
        return binding.root
    }

    lateinit var favoritesAdapter:GalleryAdapter

    val viewModel: RepositoryViewModel2 by viewModels()

    override fun setupScreen() {
        setSystemBarColor(CoroutineLauncher.getColor(this, R.color.bg_color))
        val cd = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and later the active network's capabilities decide. With no active network, n
        // is null, nc is null and null == true yields false. Only the INTERNET capability is
        // checked, not whether the network was validated.
        val isConnected = if (AppFlags.isAndroid6OrLater()) {
            val n = cd.activeNetwork
            val nc = n?.let { cd.getNetworkCapabilities(it) }
            nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
        } else {
            // Older releases fall back to the deprecated NetworkInfo, which counts a connecting
            // network as connected.
            val ni = cd.activeNetworkInfo
            ni != null && ni.isConnectedOrConnecting
        }
        if (isConnected) {
            // The ad loads only when the flag string equals exactly "yes"; any other value hides
            // both the ad container and its shimmer placeholder.
            if (AdsConstant.is_favorite_act_ads_show == "yes") {
                AdLoadGlobal.googleNativeBanner(
                    this, AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_FAVORITE_ACT,
                    binding.shimmerLayout, binding.smallNativeFrame, binding.llAdsText, 60
                )
            } else {
                binding.rlSmallNativeAdView.visibility = View.GONE
                binding.shimmerLayout.visibility = View.GONE

            }
        } else {
            // Offline, only the container is hidden; the shimmer visibility is left as it is.
            binding.rlSmallNativeAdView.hide()
        }
        binding.recyclerView.apply {
            // favoritesAdapter is lateinit, so it is assigned here, before the state collection
            // below is launched.
            favoritesAdapter = GalleryAdapter(this@FavoritesActivity, 1)
            layoutManager = androidx.recyclerview.widget.GridLayoutManager(this@FavoritesActivity,3)
            adapter = favoritesAdapter
        }
        val work: suspend () -> Unit = {
            viewModel.state.collectLatest {
                FavoritesListCollector(this@FavoritesActivity)(it)
            }
        }
        // The flow is collected on the main dispatcher, so the list updates run on the UI thread.
        lifecycleScope.launch(Dispatchers.Main) { work() }

        binding.imageView.setOnClickListener {
            onBackPressedDispatcher.onBackPressed()
        }
        CommonHelpers.logEventChecked(MainApplication.analytics, "FavoriteActivity_onCreate")
    }

    override fun onBackPressed() {
        finish()
        CommonHelpers.logEventChecked(MainApplication.analytics, "FavoriteActivity_onBack")

    }

    override fun onResume() {
        super.onResume()
        AdsConstant.actPause = false
        // The marker is cleared right away, before the asynchronous request completes, so one
        // setting triggers one review request; a failed request is ignored.
        if (AppFlags.statusText == "rateUsDialogData") {
            reviewManager = ReviewManagerFactory.create(this)
            val request = reviewManager!!.requestReviewFlow()
            request.addOnCompleteListener { task ->

                if(task.isSuccessful) {
                    reviewInfo = task.result
                    reviewManager!!.launchReviewFlow(this, reviewInfo!!)
                }
            }
            AppFlags.statusText = ""
        }
        CommonHelpers.logEventChecked(MainApplication.analytics, "FavoriteActivity_onResume")

    }

    override fun onPause() {
        super.onPause()
        AdsConstant.actPause = true
        CommonHelpers.logEventChecked(MainApplication.analytics, "FavoriteActivity_onPause")
    }

    override fun attachBaseContext(newBase: Context?) {
        val prefs = LanguagePrefs(newBase!!)
        var langBase = prefs.language
        // A stored empty language falls back to English. The wrapped context is passed to super so
        // that the activity's resources resolve in that locale. newBase!! throws if null is passed
        // in.
        if (langBase.isEmpty()) langBase = "en"
        super.attachBaseContext(
            LocaleContextWrapper.wrap(
                newBase,
                langBase
            )
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // actPause is true only between onPause and the next onResume or onDestroy.
        AdsConstant.actPause = false
        CommonHelpers.logEventChecked(MainApplication.analytics, "FavoriteActivity_onDestroy")

    }
}
