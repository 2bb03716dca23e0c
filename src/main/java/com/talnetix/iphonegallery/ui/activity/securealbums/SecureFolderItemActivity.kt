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
import androidx.recyclerview.widget.GridLayoutManager
import com.talnetix.iphonegallery.ActivitySecureFolderItemBinding
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.FileCopyRepository
import com.talnetix.iphonegallery.KEY_LIST
import com.talnetix.iphonegallery.KEY_PATH
import com.talnetix.iphonegallery.KEY_POSITION
import com.talnetix.iphonegallery.KEY_TITLE
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MediaGridAdapter2
import com.talnetix.iphonegallery.R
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

    private val binding by lazy { ActivitySecureFolderItemBinding.inflate(layoutInflater) }
    private var mediaItems = mutableListOf<MediaItem>()
    private lateinit var hiddenItemAdapter: MediaGridAdapter2
    private var isSelectionMode = false
    private var isViewActionsVisible = false
    private val folderTitle: String? by lazy { intent.getStringExtra(KEY_TITLE) }
    private var pendingActionTag: String? = null
    private val repository: FileCopyRepository by viewModels()
    private val selectedItems = mutableListOf<MediaItem>()

    companion object {
        const val DEFAULT_SORT_ORDER = 0
    }

    override fun createView(): View = binding.root


    override fun setupScreen() {
        setSystemBarColor(ContextCompat.getColor(this, R.color.bg_color))
        binding.tvFolderName.text = folderTitle?.formatTitle()

        val cm = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val isConnected =
            if (isAndroid6OrLater()) {

                val network = cm.activeNetwork
                val nc = if (network != null) cm.getNetworkCapabilities(network) else null
                // On Android 6 and later, "connected" means the active network reports internet
                // capability; no active network or no capabilities counts as offline.
                nc?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true
            } else {
                @Suppress("DEPRECATION")
                cm.activeNetworkInfo?.isConnectedOrConnecting == true
            }
        if (isConnected) {
            // Ads show only when this flag is exactly "yes". Any other value hides both the ad
            // container and the shimmer, while offline hides just the container.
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
            binding.rlSmallNativeAdView.hide()
        }

        binding.rvMediaItems.run {
            hiddenItemAdapter = MediaGridAdapter2(
                onItemClick = { position ->
                    if (isSelectionMode) {
                        toggleSelection(position)
                    } else {
                        navigateTo(
                            SecureFolderDetailActivity::class.java, intArrayOf(
                                FLAG_ACTIVITY_NEW_TASK, FLAG_ACTIVITY_CLEAR_TASK
                            ), Bundle().apply {
                                // Together these flags start the viewer as a fresh task, so Back
                                // from it does not return to this screen.
                                putInt(KEY_POSITION, position)
                                // The list is copied into an ArrayList because the Bundle call
                                // needs that type.
                                putParcelableArrayList(
                                    KEY_LIST,
                                    ArrayList(mediaItems)
                                )
                                // The path comes from the same list and position that are passed
                                // above, so both point at the tapped item.
                                putString(KEY_PATH, mediaItems[position].path.toString())
                            })
                    }
                },
                onItemLongClick = { position -> toggleSelection(position) })

            // Three-column grid.
            layoutManager = GridLayoutManager(context, 3)
            adapter = hiddenItemAdapter


            CoroutineScope(Dispatchers.Main).launch {
                // Every emission of refreshTrigger reloads the list. This runs in addition to the
                // reload in onResume.
                repository.refreshTrigger.collect {
                    loadMediaItems()
                }
            }
        }

        binding.ivBack.setOnClick {
            onBackPressed()
        }

        logEventChecked(MainApplication.analytics, "SecureFolderItemAct_onCreate")
    }

    private fun clearSelection() {
        selectedItems.clear()
        // The selected state lives on the items themselves, so it has to be reset here as well as
        // emptying selectedItems. Otherwise the grid would keep drawing the old checks.
        mediaItems.forEach { if (it.isSelected) it.isSelected = false }
        isSelectionMode = false
        hiddenItemAdapter.notifyDataSetChanged()
        binding.clMainToolbar.show()
        binding.clSelectionToolbar.hide()

    }

    private fun loadMediaItems() {
        // The fetch runs off the main thread. Only the list swap and submit go back to Main.
        CoroutineScope(Dispatchers.IO).launch {
            val mediaList = repository.fetchMediaItems()
            withContext(Dispatchers.Main) {
                // mediaItems is replaced before the submit, so click positions index the same list
                // the adapter was given.
                mediaItems = mediaList.toMutableList()
                hiddenItemAdapter.submitList(mediaItems)
            }
        }
    }

    private fun toggleSelection(position: Int) {
        // A position of -1 is ignored. Any other value must be a valid index into mediaItems.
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

        // Deselecting the last item leaves selection mode and restores the main toolbar. The
        // caption below then reads 0.
        if (selectedItems.isEmpty()) clearSelection()
        binding
            .apply {
                captionText.text = selectedItems.size.toString()
                ivClose.setOnClick {
                    clearSelection()
                }
                ivUnlock.setOnClick {
                    toggleViewActions()
                }
            }
    }


    private fun toggleViewActions() {
        if (isViewActionsVisible) {
            // The transition is begun before the visibility change so the show or hide animates.
            TransitionManager.beginDelayedTransition(binding.clViewActions)
            // Closing the panel also drops any pending action.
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
        // This assumes the framework always passes a non-null base context.
        val language = LanguagePrefs(newBase!!).getLanguage()
        super.attachBaseContext(
            LocaleContextWrapper.wrap(newBase, if (language.isEmpty()) "en" else language)
        )
    }

    override fun onBackPressed() {
        // While selecting, Back only clears the selection and keeps the screen open. The event is
        // logged in both cases.
        if (isSelectionMode) clearSelection() else super.onBackPressed()
        logEventChecked(MainApplication.analytics, "SecureFolderItemAct_onBackPressed")
    }

    override fun onResume() {
        super.onResume()
        loadMediaItems()
        logEventChecked(MainApplication.analytics, "SecureFolderItemAct_onResume")
    }

    override fun onPause() {
        super.onPause()
        logEventChecked(MainApplication.analytics, "SecureFolderItemAct_onPause")

    }
}
