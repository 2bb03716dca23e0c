/*
 * Shows the media items in the trash in a swipeable pager and lets the user delete or restore the
 * item on screen. setupScreen wires the views from the lazily built PagerBinding and starts the
 * trash load on an IO coroutine. It also collects getTrashMediaListState, and each Success stores
 * the list in the shared pendingMediaItems and rebuilds the pager through setupPager. The delete
 * and restore buttons record the current page's item in mediaItem before asking MediaUtils to act.
 * When a system result with request code 1232 or 5456 comes back as RESULT_OK, onActivityResult
 * drops that item's path from pendingMediaItems, then rebuilds the pager or finishes.
 */
package com.talnetix.iphonegallery.ui.activity.recyclebin

import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.IntentSenderRequest
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.talnetix.iphonegallery.AppDialogs
import com.talnetix.iphonegallery.BottomBarBinding
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.ConstraintItemBinding
import com.talnetix.iphonegallery.FileCopyViewModel2
import com.talnetix.iphonegallery.HiltComponentActivity
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MediaPageChangeListener
import com.talnetix.iphonegallery.MediaListAdapter2
import com.talnetix.iphonegallery.RecycleBinItemClickCallback
import com.talnetix.iphonegallery.MediaUtils
import com.talnetix.iphonegallery.NavigationBarUtil
import com.talnetix.iphonegallery.PagerBinding
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.RecycleBinViewFactory
import com.talnetix.iphonegallery.isTablet
import com.talnetix.iphonegallery.ResultState
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.WindowHelper
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.setSystemBarColor
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import androidx.lifecycle.lifecycleScope

@AndroidEntryPoint
class RecycleBinDetailActivity : HiltComponentActivity(3) {
    private lateinit var btnBack: ImageView
    private lateinit var btnDelete: LinearLayout
    private lateinit var btnRestore: LinearLayout
    lateinit var tvTitle: TextView
    private lateinit var topViewBinding: ConstraintItemBinding
    private lateinit var bottomViewBinding: BottomBarBinding
    /**
     * The item the last delete or restore click acted on; onActivityResult reads it, so a click
     * must assign it before any result arrives or the lateinit access throws.
     */
    lateinit var mediaItem: MediaItem
    var selectedPosition: Int = 0
    var savedPosition = 0
    /**
     * Grows with every handled result and is never cleared here, so each filter in
     * onActivityResult drops every path handled so far, not just the latest one.
     */
    val removedPaths = ArrayList<String>()

    /**
     * Built on first access by invoking a RecycleBinViewFactory and casting the result;
     * setupScreen, createView and setupPager all share this one instance.
     */
    val binding: PagerBinding by lazy { RecycleBinViewFactory(this, 1)() as PagerBinding }
    val viewModel by viewModels<FileCopyViewModel2>()

    /**
     * Set true by MediaUtils' request callback during a delete and back to false once permission
     * is granted.
     */
    var hasPendingAction = false

    /** Set once an item restored from this screen (before Android 11) has closed it. */
    var deleteItemStatus = false

    /**
     * Order matters here: views are taken from the binding before any click listener or collector
     * can touch them, and the pager is filled only when the trash list arrives.
     */
    public override fun setupScreen() {
        setSystemBarColor(this, ContextCompat.getColor(this, R.color.black))
        if (AppFlags.isAndroid9OrLater()) {
            NavigationBarUtil.adjustAttributes(window.attributes)
        }
        WindowHelper.configureWindow(window, false)
        selectedPosition =
            intent.getIntExtra("selectedMediaItemPosition", 0)
        topViewBinding = binding.tabs
        btnBack = topViewBinding.ivBack
        tvTitle = topViewBinding.tvTitle

        // Initialize bottom bar
        bottomViewBinding = binding.toolbar
        btnDelete = bottomViewBinding.deleteLayout
        btnRestore = bottomViewBinding.restoreLayout
        // Before Android 11 the bottom bar is lifted by the system navigation bar height, looked
        // up by resource name; if the lookup returns 0 the margin becomes 0.
        if (!AppFlags.isAndroid11OrLater()) {
            val resourceId =
                this.resources.getIdentifier("navigation_bar_height", "dimen", "android")
            val navigationBarHeight =
                if (resourceId > 0) this.resources.getDimensionPixelSize(resourceId) else 0
            val layoutParams =
                bottomViewBinding.root.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.bottomMargin = navigationBarHeight
            bottomViewBinding.root.layoutParams = layoutParams
        }
        // The trash list is loaded off the main thread. Results come back only through
        // getTrashMediaListState.
        // The view model is made here, on the main thread, so the load below and the collector share
        // one instance (two threads creating it at once could each get their own).
        val model = viewModel
        CoroutineScope(Dispatchers.IO).launch {
            model.getTrashImages(
                packageName,
                contentResolver
            )
        }
        lifecycleScope.launch {
            // collectLatest cancels an unfinished handler when a newer state arrives; Error and
            // Loading do nothing, so the pager stays empty until a Success.
            viewModel.getTrashMediaListState.collectLatest {
                when (it) {
                    is ResultState.Error -> {

                    }

                    ResultState.Loading -> {

                    }

                    is ResultState.Success -> {
                        // The start index is read again from the intent, not from the current
                        // page, so every Success reopens at the original position; with an extra
                        // of 4 the pager shows index 4 even if the user had swiped away.
                        val startPosition = intent.getIntExtra("selectedMediaItemPosition", 0)
                        // A mutable copy is stored so onActivityResult can filter it later.
                        pendingMediaItems = it.data.toMutableList()
                        setupPager(startPosition, pendingMediaItems)
                    }
                }
            }
        }
        // Forces the lazy binding to be created
        binding

        // Set button click listeners
        btnBack.setOnClickListener { finish() }
        btnDelete.setOnClickListener {
            // Nothing happens until setupPager has installed a MediaListAdapter2, which happens
            // only after the trash list loads successfully.
            val adapter = binding.viewPager.adapter as? MediaListAdapter2 ?: return@setOnClickListener
            // The adapter item at the visible page index is the one that will be deleted.
            mediaItem = adapter.getItem(
                binding.viewPager.currentItem
            )
            MediaUtils.deleteImagewithRecyclerLauncher(
                this, listOf(mediaItem),
                onRequestEnabled = { hasPendingAction = true },
                onPermissionGranted = { hasPendingAction = false }
            )
        }
        btnRestore.setOnClickListener {
            val adapter = binding.viewPager.adapter as? MediaListAdapter2 ?: return@setOnClickListener
            mediaItem = adapter.getItem(
                binding.viewPager.currentItem
            )
            // On Android 11 and later, untrashMedia returns an IntentSender for the system consent
            // screen; if it is null, nothing is launched. Below Android 11 the return value is
            // ignored, and no request-5456 result arrives to rebuild the pager.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                val intentSender2 =
                    MediaUtils.untrashMedia(this, mediaItem.path)
                if (intentSender2 != null) {
                    // Marks that a system screen is expected; onActivityResult clears it only on
                    // RESULT_OK.
                    AppFlags.isAwaitingSystemResult = true
                    val intentSenderRequest = IntentSenderRequest.Builder(intentSender2).build()
                    // Tablets first show a dialog whose only button is Allow; the consent screen
                    // launches only from that button.
                    if (isTablet()) {
                        MaterialAlertDialogBuilder(this, R.style.CustomDialogTheme)
                            .setTitle(resources.getString(R.string.allow_restore_image))
                            .setMessage(
                                resources.getString(R.string.ask_permission_to_restore))
                            .setPositiveButton(R.string.allow) { _, _ ->
                                startIntentSenderForResult(
                                    intentSenderRequest.intentSender,
                                    5456, null, 0, 0, 0, null
                                )
                            }
                            .show()
                    } else {
                        // Launch the consent flow for Android 11+
                        startIntentSenderForResult(
                            intentSenderRequest.intentSender,
                            5456, null, 0, 0, 0, null
                        )
                    }
                }
            } else {
                MediaUtils.untrashMedia(this, mediaItem.path)
            }
        }

        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "RecyclerBinDetailAct_onCreate"
        )
    }

    public override fun createView(): View {
        return binding.root
    }

    private var pageCallback: ViewPager2.OnPageChangeCallback? = null

    /**
     * Each call installs a new MediaListAdapter2 over the given list, so a rebuild after a removal
     * shows the shorter list. The tap callback reads the bottom bar's visibility and applies the
     * opposite to both bars, keeping them in step. ViewPager2 clamps the start index to the item
     * range: with 5 items at index 4 and one removed, setCurrentItem(4) lands on 3.
     */
    fun setupPager(startPosition: Int, data: List<MediaItem>) {
        binding.viewPager.apply {
            adapter = MediaListAdapter2(this@RecycleBinDetailActivity, data, RecycleBinItemClickCallback {
                // A tap on a page shows or hides the top and bottom bars
                val visibility =
                    if (bottomViewBinding.root.visibility == View.VISIBLE) View.GONE else View.VISIBLE
                topViewBinding.root.visibility = visibility
                bottomViewBinding.root.visibility = visibility
            })
            orientation = ViewPager2.ORIENTATION_HORIZONTAL
            setCurrentItem(startPosition, false)
            // The previous pager's callback is removed, so each rebuild leaves one callback.
            pageCallback?.let { unregisterOnPageChangeCallback(it) }
            // The listener gets the same list the adapter shows, so both match after each rebuild.
            pageCallback = MediaPageChangeListener(this@RecycleBinDetailActivity, data, 0)
            registerOnPageChangeCallback(pageCallback!!)
        }
    }


    /**
     * Runs before super so the activity's resources use the saved language; an empty saved value
     * falls back to "en". A null base context throws at the !! here.
     */
    override fun attachBaseContext(newBase: Context?) {
        val language = LanguagePrefs(newBase!!).getLanguage()
        val resolvedLanguage = language.ifEmpty { "en" }
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, resolvedLanguage))
    }


    /**
     * Both branches do the same thing and differ only in the toast. Example: pending [a, b, c]
     * while viewing b, then restore succeeds: removedPaths becomes [b], pending becomes [a, c],
     * and the rebuild at index 1 shows c. Results other than RESULT_OK change nothing and leave
     * isAwaitingSystemResult set.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val proceed = removedPaths
        if (requestCode == 1232 && resultCode == RESULT_OK) {
            AppFlags.isAwaitingSystemResult = false
            AppOpenManager.setShowingAd(false)
            // The local copy shadows the field for the rest of this block.
            val mediaItem = mediaItem
            proceed.add(mediaItem.path)

            // Drop the handled items from the pending list
            pendingMediaItems = pendingMediaItems.filterNot {
                proceed.contains(it.path)
            } as MutableList<MediaItem>

            if (pendingMediaItems.isNotEmpty()) {
                // Launched on the main dispatcher, so the rebuild runs after this callback returns
                // and uses the page index at that moment.
                CoroutineScope(Dispatchers.Main).launch {
                    setupPager(binding.viewPager.currentItem, pendingMediaItems)
                }
            } else {
                // With nothing left to show, the screen closes, and the toast below is still
                // shown.
                finish()
            }

            MediaUtils.showCustomToast(
                this,
                getString(R.string.delete_successful)
            )
        }

        if (requestCode == 5456 && resultCode == RESULT_OK) {
            AppFlags.isAwaitingSystemResult = false
            AppOpenManager.setShowingAd(false)
            val mediaItem = mediaItem
            proceed.add(mediaItem.path)

            // Drop the handled items from the pending list
            pendingMediaItems = pendingMediaItems.filterNot {
                proceed.contains(it.path)
            } as MutableList<MediaItem>

            if (pendingMediaItems.isNotEmpty()) {
                CoroutineScope(Dispatchers.Main).launch {
                    setupPager(binding.viewPager.currentItem, pendingMediaItems)
                }
            } else {
                finish()
            }

            MediaUtils.showCustomToast(
                this,
                getString(R.string.restored_successfully)
            )
        }
    }

    override fun onBackPressed() {
        // Logs the event after the activity has been told to finish.
        super.onBackPressed()
        // Finish the activity properly
        finish()
        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "RecyclerBinDetailAct_onBackPressed"
        )
    }
    override fun onPause() {
        super.onPause()
        // Closes the shared AppDialogs progress dialog if it is showing when this screen pauses.
        if (AppDialogs.progressDialog != null && AppDialogs.progressDialog!!.isShowing &&
            AppDialogs.progressDialog != null && AppDialogs.progressDialog!!.isShowing
        ) {
            AppDialogs.progressDialog!!.dismiss()
        }
        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "RecyclerBinDetailAct_onPause"
        )
    }

    override fun onResume() {
        super.onResume()

        CommonHelpers.logEventChecked(
            MainApplication.analytics,
            "RecyclerBinDetailAct_onResume"
        )
    }

    companion object {
        /**
         * Kept in the companion object, so one list is shared by every instance of this activity
         * and outlives it. It is replaced on each Success and on each handled result.
         */
        var pendingMediaItems: MutableList<MediaItem> = mutableListOf()
    }
}
