/*
 * Shows the media files of one secure folder in a three-column grid and lets the user select
 * several of them. setupScreen sets up the toolbar, an optional native ad and the grid, then
 * collects the view model's uiState for the life of the activity. onResume starts a load each
 * time, and SecureFolderItemsObserver writes the result into mediaItems and the adapter. Selection
 * lives in selectedItems plus each item's isSelected flag, which toggleSelection and
 * clearSelection keep in step. Back first leaves selection mode before it closes the screen.
 */
package com.talnetix.iphonegallery.ui.activity.securealbums

import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TASK
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.transition.TransitionManager
import android.view.View
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import com.talnetix.iphonegallery.ActivitySecureFolderItemBinding
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.FileCopyRepository
import com.talnetix.iphonegallery.FlowUtils
import com.talnetix.iphonegallery.KEY_LIST
import com.talnetix.iphonegallery.KEY_PATH
import com.talnetix.iphonegallery.KEY_POSITION
import com.talnetix.iphonegallery.KEY_TITLE
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MediaGridAdapter2
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.SecureFolderItemsObserver
import com.talnetix.iphonegallery.SecureItemActionLambda
import com.talnetix.iphonegallery.adsLoad.AdLoadGlobal
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.formatTitle
import com.talnetix.iphonegallery.hide
import com.talnetix.iphonegallery.AppFlags.isAndroid6OrLater
import com.talnetix.iphonegallery.CommonHelpers.logEventChecked
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.navigateTo
import com.talnetix.iphonegallery.setOnClick
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.show
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class SecureFolderItemActivity : Hilt_SecureFolderItemActivity() {

    /**
     * Inflated on first access; createView returns its root.
     */
    val binding by lazy { ActivitySecureFolderItemBinding.inflate(layoutInflater) }
    /**
     * Replaced by SecureFolderItemsObserver on each load; toggleSelection indexes it by adapter
     * position, so it must match what the adapter shows.
     */
    var mediaItems = mutableListOf<MediaItem>()
    lateinit var hiddenItemAdapter: MediaGridAdapter2
    /**
     * Read by onBackPressed to decide whether back ends selection or leaves the screen;
     * clearSelection resets it.
     */
    var isSelectionMode = false
    /**
     * Tracks whether clViewActions is shown, so toggleViewActions knows which way to flip.
     */
    private var isViewActionsVisible = false
    /**
     * Taken from the KEY_TITLE extra; it is both the shown title and the path handed to
     * loadAndNotify, and it is null if the extra is absent.
     */
    val folderPath: String? by lazy { intent.getStringExtra(KEY_TITLE) }
    /**
     * Set back to null whenever the action panel closes.
     */
    var pendingActionTag: String? = null
    /**
     * Activity-scoped view model, so it and its uiState outlive configuration changes.
     */
    val repository: FileCopyRepository by viewModels()
    /**
     * Items chosen in selection mode; kept in step with each item's isSelected flag.
     */
    val selectedItems = mutableListOf<MediaItem>()

    companion object {
        const val DEFAULT_SORT_ORDER = 0
    }

    override fun createView(): View = binding.root


    override fun setupScreen() {
        setSystemBarColor(ContextCompat.getColor(this, R.color.bg_color))
        binding.tvFolderName.text = folderPath?.formatTitle()

        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        // On API 23 and later the active network must report the INTERNET capability; earlier
        // versions fall back to activeNetworkInfo. A missing network or missing info gives false
        // in both branches.
        val isConnected =
            if (isAndroid6OrLater()) {

                val network = cm.activeNetwork
                val nc = if (network != null) cm.getNetworkCapabilities(network) else null
                nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            } else {
                @Suppress("DEPRECATION")
                cm.activeNetworkInfo?.isConnectedOrConnecting == true
            }
        if (isConnected) {
            // The ad loads only when the remote flag is exactly "yes"; any other value hides both
            // the ad container and its shimmer placeholder.
            if (AdsConstant.is_secure_act_ads_show == "yes") {
                AdLoadGlobal.googleNativeBanner(
                    this,
                    AdsConstant.GOOGLE_SMALL_NATIVE_BANNER_60_SECURE_FOLDER_ITEM_ACT,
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
            // Offline, only the outer ad container is hidden.
            binding.rlSmallNativeAdView.hide()
        }

        binding.rvMediaItems.run {
            // A tap opens the item in SecureFolderDetailActivity, or toggles it while selecting; a
            // long press starts selecting.
            hiddenItemAdapter = MediaGridAdapter2(
                SecureItemActionLambda(this@SecureFolderItemActivity, 0),
                SecureItemActionLambda(this@SecureFolderItemActivity, 1)
            )

            layoutManager = GridLayoutManager(context, 3)
            adapter = hiddenItemAdapter


            // Collection runs in lifecycleScope, so it stops when the activity is destroyed.
            lifecycleScope.launch {
                // Every state the view model publishes is applied to the grid; the loads are
                // started by loadMediaItems, from onResume.
                FlowUtils.collectFlow(repository.uiState, SecureFolderItemsObserver(this@SecureFolderItemActivity))
            }
        }

        binding.ivBack.setOnClick {
            onBackPressed()
        }

        logEventChecked(MainApplication.analytics, "SecureFolderItemAct_onCreate")
    }

    /**
     * Leaves selection mode: unflags every item so the full redraw shows them unchecked, then
     * swaps the selection toolbar back for the main one.
     */
    fun clearSelection() {
        selectedItems.clear()
        mediaItems.forEach { if (it.isSelected) it.isSelected = false }
        isSelectionMode = false
        hiddenItemAdapter.notifyDataSetChanged()
        binding.clMainToolbar.show()
        binding.clSelectionToolbar.hide()

    }

    fun loadMediaItems() {
        // The load runs off the main thread. SecureFolderItemsObserver swaps mediaItems and
        // submits them when the result arrives, so click positions index the list the adapter
        // was given.
        CoroutineScope(Dispatchers.IO).launch {
            // Throws if the KEY_TITLE extra was missing, since folderPath is null then.
            repository.loadAndNotify(folderPath!!)
        }
    }

    /**
     * Moves one item into or out of the selection, and position -1 (no adapter position) is
     * ignored. Example: selecting items 0 and 2 gives a count of 2; deselecting both empties
     * selectedItems, and clearSelection then restores the main toolbar.
     */
    fun toggleSelection(position: Int) {
        if (position == -1) return
        val item = mediaItems[position]
        if (selectedItems.contains(item)) {
            selectedItems.remove(item)
            item.isSelected = false
        } else {
            selectedItems.add(item)
            item.isSelected = true
        }
        hiddenItemAdapter.notifyDataSetChanged()

        if (selectedItems.isEmpty()) clearSelection()
        // The close and unlock listeners are set again on every toggle; each call replaces the
        // previous listener.
        binding
            .apply {
                tvSelectedItemsCount.text = selectedItems.size.toString()
                ivClose.setOnClick {
                    clearSelection()
                }
                ivUnlock.setOnClick {
                    toggleViewActions()
                }
            }
    }


    /**
     * Shows or hides clViewActions with an animated transition; hiding also discards
     * pendingActionTag, so a later open starts with no action chosen.
     */
    fun toggleViewActions() {
        if (isViewActionsVisible) {
            TransitionManager.beginDelayedTransition(binding.clViewActions)
            pendingActionTag = null
            isViewActionsVisible = false
            binding.clViewActions.hide()
        } else {
            TransitionManager.beginDelayedTransition(binding.clViewActions)
            isViewActionsVisible = true
            binding.clViewActions.show()
        }
    }

    // Falls back to English when no language has been saved
    override fun attachBaseContext(newBase: Context?) {
        val language = LanguagePrefs(newBase!!).getLanguage()
        super.attachBaseContext(
            LocaleContextWrapper.wrap(newBase, if (language.isEmpty()) "en" else language)
        )
    }

    override fun onBackPressed() {
        // While selecting, back only clears the selection and the screen stays open; the event is
        // logged in both cases.
        if (isSelectionMode) clearSelection() else super.onBackPressed()
        logEventChecked(MainApplication.analytics, "SecureFolderItemAct_onBackPressed")
    }

    override fun onResume() {
        super.onResume()
        // The folder is reloaded on every return to the foreground, not only on first start.
        loadMediaItems()
        logEventChecked(MainApplication.analytics, "SecureFolderItemAct_onResume")
    }

    override fun onPause() {
        super.onPause()
        logEventChecked(MainApplication.analytics, "SecureFolderItemAct_onPause")

    }
}
