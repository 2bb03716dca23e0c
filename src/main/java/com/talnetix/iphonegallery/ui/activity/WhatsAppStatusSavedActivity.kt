/*
 * Shows saved WhatsApp statuses in a three-column grid and opens a tapped one in
 * WhatsAppVideosPreviewActivity together with the whole list. setupScreen uses connectivity to
 * decide whether to load or hide a small native ad. It then wires GalleryAdapter to an inline data
 * source and loads statuses on the IO dispatcher. statusItems holds the last loaded list, which
 * both the grid and the click handler read. Hilt wiring follows the generated entry-point pattern,
 * and lifecycle callbacks toggle the shared AdsConstant.actPause flag and log analytics events.
 */
package com.talnetix.iphonegallery.ui.activity

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.DataSource
import com.talnetix.iphonegallery.FilterListAdapter
import com.talnetix.iphonegallery.GalleryAdapter
import com.talnetix.iphonegallery.HomeListBinding
import com.talnetix.iphonegallery.ItemSelectListener
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MediaRefresher
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.ScreenBindingFactory
import com.talnetix.iphonegallery.WhatsAppStatusSavedActivity_GeneratedInjector
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.StatusSyncWork
import com.talnetix.iphonegallery.WhatsAppStatusLoader
import com.talnetix.iphonegallery.adsLoad.AdLoadGlobal
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.hide
import com.talnetix.iphonegallery.CommonHelpers.logEventChecked
import com.talnetix.iphonegallery.model.StatusItem
import com.talnetix.iphonegallery.setSystemBarColor
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.internal.GeneratedComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class WhatsAppStatusSavedActivity : BaseActivity2(), GeneratedComponentManagerHolder {
    companion object {
        const val defaultStatus = 0
    }

    @Volatile
    private var _componentManager: ActivityComponentManager? = null
    private val componentManagerLock = Any()
    private var savedStateHandleHolder: SavedStateHandleHolder? = null
    /**
     * Keeps injection to one run per instance even if the listener fires again.
     */
    private var isInjected = false

    init {
        // Hilt injection as soon as a context is available
        addOnContextAvailableListener {
            if (!isInjected) {
                isInjected = true
                (generatedComponent() as WhatsAppStatusSavedActivity_GeneratedInjector)
                    .injectWhatsAppStatusSavedActivity(this)
            }
        }
    }

    lateinit var reviewManager: ReviewManager
    var reviewInfo: ReviewInfo? = null

    lateinit var whatsAppSavedStatusAdapter: GalleryAdapter
    /**
     * Holds the last list from loadStatuses; taps pass this list to the preview, so it must match
     * what the grid shows.
     */
    var statusItems: List<StatusItem> = mutableListOf()

    val binding by lazy {
        ScreenBindingFactory(this, 13)() as HomeListBinding
    }
    val whatsAppViewModel by viewModels<MediaRefresher>()

    override fun componentManager(): ActivityComponentManager {
        // The outer check skips the lock once the manager exists; the inner check stops two
        // threads that both saw null from each building one.
        if (_componentManager == null) {
            synchronized(componentManagerLock) {
                if (_componentManager == null) {
                    _componentManager = ActivityComponentManager(this)
                }
            }
        }
        return _componentManager!!
    }

    private fun loadStatuses() {
        // Loading runs on IO, and the results switch to Main because UI code reads statusItems and
        // the adapter.
        lifecycleScope.launch(Dispatchers.IO) {
            val delivered = WhatsAppStatusLoader.loadStatuses(this@WhatsAppStatusSavedActivity)
            withContext(Dispatchers.Main) {
                // statusItems is set before submitList so that taps on new cells index the same
                // list the grid was given; the adapter's owner must be a FilterListAdapter or the
                // cast throws.
                statusItems = delivered
                (whatsAppSavedStatusAdapter.owner as FilterListAdapter).submitList(delivered)
            }
        }
    }

    override fun setupScreen() {
        setSystemBarColor(this, ContextCompat.getColor(this, R.color.bg_color))
        // Online means the active network reports internet capability, whatever its transport;
        // when isAndroid6OrLater is false, the older connected-or-connecting check is used
        // instead.
        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val haveConnectedWifi: Boolean
        if (AppFlags.isAndroid6OrLater()) {
            val nw = cm.activeNetwork
            val actNw = if (nw != null) cm.getNetworkCapabilities(nw) else null
            haveConnectedWifi =
                actNw != null && actNw.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        } else {
            val activeNetwork = cm.activeNetworkInfo
            haveConnectedWifi = activeNetwork != null
                    && activeNetwork.isConnectedOrConnecting
        }

        // When online with the ad switch set to "yes", the banner loads into the shimmer and frame
        // views; online with any other value hides the container and shimmer; offline hides only
        // the container.
        if(haveConnectedWifi) {
            if(AdsConstant.is_status_act_ads_show == "yes") {
                val ad = AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_WP_STATUS_SAVED_ACT
                AdLoadGlobal.googleNativeBanner(
                    this,
                    ad,
                    binding.shimmerLayout,
                    binding.smallNativeFrame,
                    binding.llAdsText,
                    60
                )

            }else{
                binding.rlSmallNativeAdView.visibility= View.GONE
                binding.shimmerLayout.visibility= View.GONE
            }

        }else
        {
            binding.rlSmallNativeAdView.hide()
        }

        val rv = binding.recyclerView

        whatsAppSavedStatusAdapter = GalleryAdapter(this@WhatsAppStatusSavedActivity, 7)
        rv.layoutManager = GridLayoutManager(this, 3)
        rv.adapter = whatsAppSavedStatusAdapter
        rv.layoutManager?.isItemPrefetchEnabled = true
        // This object serves as both the adapter's data source and its selection listener;
        // getPosition maps positions one to one.
        whatsAppSavedStatusAdapter.dataSource = object :
            DataSource<StatusItem>, ItemSelectListener {
            override fun getPosition(position: Int) = position

            // The grid's cells report the tapped position; it opens the preview over every status.
            override fun onItemSelected(position: Int) = onClick(getPosition(position), statusItems)

            override fun onClick(position: Int, data: List<StatusItem>) {
                startActivity(
                    Intent(
                        this@WhatsAppStatusSavedActivity,
                        WhatsAppVideosPreviewActivity::class.java
                    ).apply {
                        // MEDIA_LIST and MEDIA_SCROLL must match the keys the preview reads; the
                        // list is copied into an ArrayList because this extra takes one.
                        putParcelableArrayListExtra("MEDIA_LIST", ArrayList(data))
                        putExtra("MEDIA_SCROLL", position)
                    })
            }

            override fun setTag(v: View, type: String) {
            }

        }
        // onResume calls loadStatuses again, so coming back to this screen refreshes the grid.
        loadStatuses()

        // Runs on a standalone main-thread scope, not lifecycleScope, so this work is not
        // cancelled with the activity.
        CoroutineScope(Dispatchers.Main).launch {
            StatusSyncWork(this@WhatsAppStatusSavedActivity)
        }
        // Goes through onBackPressed so that the back event is logged.
        binding.image.setOnClickListener {

            onBackPressed()

        }

        logEventChecked(
            MainApplication.analytics,
            "WhatsAppStatusSavedActivity_onCreate"
        )
    }

    /**
     * onDestroy calls this instead of super.onDestroy, so the base teardown runs here, before the
     * holder is cleared.
     */
    private fun clearSavedStateHolder() {
        super.onDestroy()
        savedStateHandleHolder?.clear()
    }

    override fun createView(): View = binding.root

    /**
     * Applies the stored app language, or "en" if none is stored; the non-null assertion throws if
     * the system passes null.
     */
    override fun attachBaseContext(newBase: Context?) {
        val p = LanguagePrefs(newBase!!)
        val code = p.language.ifEmpty { "en" }
        val context = LocaleContextWrapper.wrap(newBase, code)
        super.attachBaseContext(context)
    }

    override fun generatedComponent(): Any = componentManager().generatedComponent()
    /**
     * Hilt's activity factory wraps the default one so that viewModels can build injected view
     * models.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(
            this,
            super.defaultViewModelProviderFactory
        )

    override fun onBackPressed() {
        finish()
        logEventChecked(
            MainApplication.analytics,
            "WhatsAppStatusSavedActivity_onBack"
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The holder is fetched only when the application is Hilt's generated component manager;
        // an invalid holder gets this activity's default creation extras so view models can
        // receive saved state.
        if (application is GeneratedComponentManager<*>) {
            val holder = componentManager().savedStateHandleHolder
            savedStateHandleHolder = holder
            if (holder.isInvalid) {
                holder.setExtras(defaultViewModelCreationExtras)
            }
        }
    }

    override fun onDestroy() {
        clearSavedStateHolder()
        AdsConstant.actPause = false
        logEventChecked(
            MainApplication.analytics,
            "WhatsAppStatusSavedActivity_onDestroy"
        )

    }

    override fun onPause() {
        super.onPause()
        // Shared flag: true while this screen is paused, and set back to false on resume and
        // destroy.
        AdsConstant.actPause = true
        logEventChecked(
            MainApplication.analytics,
            "WhatsAppStatusSavedActivity_onPause"
        )

    }

    override fun onResume() {
        super.onResume()
        loadStatuses()
        AdsConstant.actPause = false

        // statusText is cleared as soon as the review request is issued, not when it completes, so
        // each request prompts at most once; the flow launches only if the request succeeds.
        if (AppFlags.statusText == "rateUsDialogData") {
            reviewManager = ReviewManagerFactory.create(this@WhatsAppStatusSavedActivity)
            val request = reviewManager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    reviewInfo = task.result
                    reviewManager.launchReviewFlow(this, reviewInfo!!)
                }
            }
            AppFlags.statusText = ""
        }

        logEventChecked(
            MainApplication.analytics,
            "WhatsAppStatusSavedActivity_onResume"
        )


    }
}
