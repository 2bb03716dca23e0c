/*
 * Shows the media items of one folder, whose path and name come from the launching intent, as a
 * grid or a list, with toolbar actions, multi-select, a copy/move folder picker, sort and column
 * menus, and a banner when a network is available. setupScreen reads the saved view, sort and
 * column settings, then starts loading through loadAlbumItems on an IO scope and starts a
 * lifecycle task and a main-dispatcher task. Selection state is split between the instance list
 * selectedItems and the companion list mediaItems, whose items carry an isSelected flag;
 * toggleItemSelection, clearSelection and updateSelectionUi keep the two in step. Confirmed system
 * delete or trash requests return through onActivityResult, which reloads the folder and clears
 * the selection. Image and video content observers are registered on the first onResume and
 * released in onDestroy.
 */
package com.talnetix.iphonegallery.ui.activity

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.transition.TransitionManager
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.talnetix.iphonegallery.ActivityAlbumMediaItemBinding
import androidx.activity.result.ActivityResultLauncher
import com.talnetix.iphonegallery.ActivityViewModelLambda
import com.talnetix.iphonegallery.ActivityViewModelLazy
import com.talnetix.iphonegallery.AlbumActionHandler
import com.talnetix.iphonegallery.AlbumAdapter
import com.talnetix.iphonegallery.AlbumLaunchTask
import com.talnetix.iphonegallery.AlbumLifecycleTask
import com.talnetix.iphonegallery.AlbumMediaItemCallback
import com.talnetix.iphonegallery.AlbumNavClickListener
import com.talnetix.iphonegallery.AlbumRemoveFavoriteTask
import com.talnetix.iphonegallery.AlbumScrollTopListener
import com.talnetix.iphonegallery.AlbumToolbarClickListener
import com.talnetix.iphonegallery.AppDialogs
import com.talnetix.iphonegallery.AppDispatchers
import com.talnetix.iphonegallery.BackgroundWorkLambda
import com.talnetix.iphonegallery.CommonHelpers
import com.talnetix.iphonegallery.ContentChangeObserver
import com.talnetix.iphonegallery.CoroutineLauncher
import com.talnetix.iphonegallery.CoroutineScopeFactory
import com.talnetix.iphonegallery.DeleteFavoriteLambda
import com.talnetix.iphonegallery.ClickListener
import com.talnetix.iphonegallery.GalleryMenuPopup
import com.talnetix.iphonegallery.GalleryUtils
import com.talnetix.iphonegallery.HiltComponentActivity
import com.talnetix.iphonegallery.ItemClickListener3
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LifecycleScopeProvider
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.MainDispatcherHolder
import com.talnetix.iphonegallery.MainWorkLambda
import com.talnetix.iphonegallery.MediaAdapter2
import com.talnetix.iphonegallery.MediaExporter
import com.talnetix.iphonegallery.MediaType
import com.talnetix.iphonegallery.MediaUtils
import com.talnetix.iphonegallery.ObserveItemsLambda
import com.talnetix.iphonegallery.OpenDocumentTreeContract
import com.talnetix.iphonegallery.PermissionRationale
import com.talnetix.iphonegallery.PreferenceStore
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.ReviewFlowResultHandler
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.SelectionLayoutRunnable
import com.talnetix.iphonegallery.SortAndTrashCallback
import com.talnetix.iphonegallery.SortField
import com.talnetix.iphonegallery.SortOrder
import com.talnetix.iphonegallery.SpacingItemDecoration
import com.talnetix.iphonegallery.ViewClickHandler
import com.talnetix.iphonegallery.ViewMode
import com.talnetix.iphonegallery.adsLoad.AdLoadGlobal
import com.talnetix.iphonegallery.adsLoad.AdsConstant
import com.talnetix.iphonegallery.adsLoad.CustomInterManager
import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.gone
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.openCamera
import com.talnetix.iphonegallery.setOnSafeClickListener
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import com.talnetix.iphonegallery.visible

import dagger.hilt.android.AndroidEntryPoint

import java.util.ArrayList

import kotlin.Lazy
import kotlinx.coroutines.CoroutineDispatcher

@AndroidEntryPoint
class AlbumMediaItemActivity : HiltComponentActivity(0) {

    /**
     * Inflated on the first read of binding.value, which is usually createView; every later read
     * returns that same binding instance.
     */
    val binding: Lazy<ActivityAlbumMediaItemBinding> =
        lazy { AlbumMediaItemCallback(this, 6).invoke() as ActivityAlbumMediaItemBinding }

    /**
     * Cleared whenever toggleViewActions closes the action panel.
     */
    var pendingAction: String? = null

    /**
     * Tracks whether clViewActions is shown, and onBackPressed checks it before anything else.
     */
    var isViewActionsVisible = false

    /**
     * Declared lateinit with no assignment in this class, so reading it before something sets it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var favoritesDao: FavoritesDao
    var menuPopup: GalleryMenuPopup? = null
    /**
     * A null value means no observer is registered: onResume registers only while this is null,
     * and onDestroy unregisters and nulls both fields.
     */
    private var imageContentObserver: ContentChangeObserver? = null
    private var videoContentObserver: ContentChangeObserver? = null
    /**
     * Kept so that showCopyMoveDialog can remove the previous listener before adding a new one;
     * without this, each reopening of the picker would stack another listener on rvAlbums.
     */
    private var albumsScrollListener: AlbumScrollTopListener? = null
    /**
     * Resolved lazily on the first call to getItemViewModel, using the three supplied lambdas.
     */
    val itemViewModelLazy: ActivityViewModelLazy<MediaExporter> = ActivityViewModelLazy(
        MediaExporter::class,
        ActivityViewModelLambda(this, 1),
        ActivityViewModelLambda(this, 0),
        ActivityViewModelLambda(this, 2)
    )

    /**
     * Stays null until setupScreen registers it, so it must not be launched earlier.
     */
    var activityLauncher: ActivityResultLauncher<Any>? = null

    /**
     * Set only in onResume, when the rate-us flag triggers a review flow request.
     */
    var reviewManager: ReviewManager? = null
    var reviewInfo: ReviewInfo? = null

    /**
     * Created by setupRecyclerView, so other methods call it null-safely in case it does not exist
     * yet.
     */
    var mediaAdapter: MediaAdapter2? = null
    var folderPath = ""
    var folderName = ""
    /**
     * These defaults apply only until setupScreen replaces them with the saved preferences.
     */
    var viewMode: ViewMode = ViewMode.GRID_VIEW
    var sortField: SortField = SortField.DATE_MODIFIED
    var sortDirection: SortOrder = SortOrder.DESCENDING
    var columnCount = 3

    /**
     * Reset by clearSelection; onBackPressed checks it after the action panel.
     */
    var isSelectionMode = false

    /**
     * Holds the same MediaItem objects that sit in the companion mediaItems list, and
     * toggleItemSelection adds or removes them by equality.
     */
    val selectedItems = mutableListOf<MediaItem>()

    /**
     * onActivityResult compares these items by path against the current selection after a
     * confirmed delete or trash.
     */
    var trashCandidates: List<MediaItem> = ArrayList()


    /**
     * Returns the root of the lazily inflated binding, so this call is what inflates the layout.
     */
    override fun createView(): View {
        return binding.value.root
    }

    /**
     * The order matters: preferences are read first so that loading and list setup see the saved
     * view mode, sort and column count, and the result launcher is registered while the activity
     * is still being created.
     */
    override fun setupScreen() {
        setSystemBarColor(this, CoroutineLauncher.getColor(this, R.color.bg_color))
        folderPath = (intent.getStringExtra("folderPath") as String?).toString()
        folderName = (intent.getStringExtra("folderName") as String?).toString()
        binding.value.tvAppName.text = folderName

        // A missing or unknown saved name makes ViewMode.valueOf throw IllegalArgumentException,
        // which falls back to GRID_VIEW.
        val viewTypeValue = PreferenceStore.getString(this, "viewTypeAlbumMediaItem422")
        viewMode = try {
            ViewMode.valueOf(viewTypeValue)
        } catch (e: IllegalArgumentException) {
            ViewMode.GRID_VIEW
        }
        sortField = GalleryUtils.parseSortBy(
            PreferenceStore.getString(this, "sortTypeAlbumsMediaItem421")
        )
        sortDirection = GalleryUtils.parseSortOrder(
            PreferenceStore.getString(this, "sortOrderAlbumsMediaItem421")
        )
        // -1 serves as the "not saved" marker: a stored 4 gives 4 columns, while a missing value
        // or a stored -1 gives 3.
        columnCount = PreferenceStore.getInt(this, "columnCountAlbumsMediaItem521", -1)
            .takeIf { it != -1 } ?: 3

        // On Android 6 and later, the active network counts as connected only if its capabilities
        // include INTERNET, and having no active network gives false; older versions use
        // activeNetworkInfo instead.
        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val isMobileDataOn: Boolean
        if (AppFlags.isAndroid6OrLater()) {
            isMobileDataOn = connectivityManager.activeNetwork?.let {
                connectivityManager.getNetworkCapabilities(it)
                    ?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            } ?: false
        } else {
            isMobileDataOn =
                connectivityManager.activeNetworkInfo?.isConnectedOrConnecting == true
        }
        // The banner loads only when the device is connected and the album banner flag equals
        // "yes"; in the other cases the banner views are hidden.
        if (isMobileDataOn) {
            if (AdsConstant.is_albums_banner_ads_show == "yes") {
                AdLoadGlobal.googleAdaptiveBanner(
                    this,
                    AdsConstant.GOOGLE_BANNER_ALBUM_MEDIA_ITEM_ACT,
                    binding.value.shimmerLayout,
                    binding.value.rlBanner,
                    binding.value.tvBanner
                )
            } else {
                binding.value.rlBanner.visibility = View.GONE
                binding.value.shimmerLayout.visibility = View.GONE
            }
        } else {
            binding.value.rlBanner.gone()
        }

        // Starts the first load on an IO scope; this call returns before the items arrive.
        loadAlbumItems()

        // Runs AlbumLifecycleTask in the scope returned for this activity's lifecycle.
        CoroutineLauncher.launch(
            LifecycleScopeProvider.getLifecycleScope(this),
            null,
            null,
            AlbumLifecycleTask(this, null),
            3
        )
        val work = ObserveItemsLambda(this)

        val defaultDispatcher: CoroutineDispatcher = AppDispatchers.defaultDispatcher

        // Runs ObserveItemsLambda on a fresh scope built from the main dispatcher, not on the
        // lifecycle scope used just above.
        CoroutineLauncher.launch(
            CoroutineScopeFactory.create(MainDispatcherHolder.dispatcher),
            null,
            null,
            MainWorkLambda(work::invoke, null),
            3
        )


        val inflater = layoutInflater
        // Built once per setup; each of the six menu rows gets its own AlbumMediaItemCallback,
        // told apart by the index argument.
        menuPopup = GalleryMenuPopup(inflater)
        val popupView = menuPopup!!.contentView
        menuPopup?.apply {
            val menuBinding = this.binding
            setMenuItemClickListener(menuBinding.menuItemSortBy, AlbumMediaItemCallback(this@AlbumMediaItemActivity, 0))
            setMenuItemClickListener(menuBinding.menuItemSecureAlbums, AlbumMediaItemCallback(this@AlbumMediaItemActivity, 1))
            setMenuItemClickListener(menuBinding.menuItemFavorites, AlbumMediaItemCallback(this@AlbumMediaItemActivity, 2))
            setMenuItemClickListener(menuBinding.menuItemRecycleBin, AlbumMediaItemCallback(this@AlbumMediaItemActivity, 3))
            setMenuItemClickListener(menuBinding.menuItemColumnCount, AlbumMediaItemCallback(this@AlbumMediaItemActivity, 4))
            setMenuItemClickListener(menuBinding.menuItemSetting, AlbumMediaItemCallback(this@AlbumMediaItemActivity, 5))
        }
        // The toolbar listeners receive both the activity and this binding, and the integer tells
        // them apart.
        binding.value.apply {
            ivSearch.setOnClickListener(
                AlbumToolbarClickListener(
                    this@AlbumMediaItemActivity,
                    this, 3
                )
            )
            ivWhatsAppStatus.setOnClickListener(
                AlbumToolbarClickListener(
                    this@AlbumMediaItemActivity,
                    this, 0
                )
            )
            ivCamera.setOnClickListener(
                AlbumToolbarClickListener(
                    this@AlbumMediaItemActivity,
                    this, 1
                )
            )
            ivBackSelectedMode3.setOnClickListener(
                AlbumNavClickListener(
                    this@AlbumMediaItemActivity,
                    0
                )
            )
            ivMore.setOnClickListener(
                AlbumToolbarClickListener(
                    this@AlbumMediaItemActivity,
                    this, 2
                )
            )
        }
        // Watches scrolling of the main list; ivScrollTop gets a separate click handler.
        binding.value.rvMediaItems.addOnScrollListener(AlbumScrollTopListener(this, 1))
        binding.value.ivScrollTop.setOnClickListener(AlbumNavClickListener(this, 3))
        // registerForActivityResult has to be called before the activity reaches STARTED, which is
        // why it happens during setup and not when the launcher is used; the same
        // ReviewFlowResultHandler class also handles the review request in onResume.
        activityLauncher = registerForActivityResult(
            OpenDocumentTreeContract(4),
            ReviewFlowResultHandler(this)
        ) as ActivityResultLauncher<Any>
        CommonHelpers.logEventChecked(MainApplication.analytics, "AlbumMediaItemActivity_onCreate")
    }

    /**
     * Each call creates a new adapter and layout manager from the current viewMode and
     * columnCount, so it must be called again after either one changes; GRID_VIEW uses columnCount
     * spans and LIST_VIEW uses a single column.
     */
    fun setupRecyclerView() {
        binding.value.rvMediaItems.apply {
            mediaAdapter = MediaAdapter2(this@AlbumMediaItemActivity)
            layoutManager = when (viewMode) {
                ViewMode.GRID_VIEW -> GridLayoutManager(context, columnCount)
                ViewMode.LIST_VIEW -> LinearLayoutManager(context)
            }
            adapter = mediaAdapter
            layoutManager?.isItemPrefetchEnabled = true
            mediaAdapter?.mListener =
                ItemClickListener3(this@AlbumMediaItemActivity, 7)
        }

    }

    /**
     * Both branches handle a confirmed system request for the current selection. Example: with A,
     * B and C selected and trashCandidates holding the paths of A and C, toDelete is A and C, and
     * each gets its own IO coroutine. A cancelled result or any other request code leaves the
     * selection as it is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val mediaItems = selectedItems
        if (requestCode == 1232 && resultCode == RESULT_OK) {
            // Selected items whose paths are among the affected ones
            val deletedSet = trashCandidates.map { it.path }.toSet()
            val toDelete = mediaItems.filter { deletedSet.contains(it.path) }
            if (toDelete.isNotEmpty()) {
                for (item in toDelete) {
                    // Each item is handled in a separate coroutine that is not awaited, so the
                    // reload below can start before these finish.
                    val removeFavoriteTask = AlbumRemoveFavoriteTask(this, item)

                    CoroutineLauncher.launch(
                        CoroutineScopeFactory.create(AppDispatchers.ioDispatcher),
                        null,
                        null,
                        BackgroundWorkLambda(removeFavoriteTask::run, null),
                        3
                    )
                }
            }

            loadAlbumItems()
            clearSelection()
            val msg = getString(R.string.delete_successful)
            MediaUtils.showCustomToast(this, msg)
        } else if (requestCode == 5456 && resultCode == RESULT_OK) {
            // Selected items whose paths are among the affected ones
            val deletedSet = trashCandidates.map { it.path }.toSet()
            val toDelete = mediaItems.filter { deletedSet.contains(it.path) }

            if (toDelete.isNotEmpty()) {
                for (item in toDelete) {
                    val removeFavoriteTask = DeleteFavoriteLambda(this, item)

                    CoroutineLauncher.launch(
                        CoroutineScopeFactory.create(AppDispatchers.ioDispatcher),
                        null,
                        null,
                        BackgroundWorkLambda(removeFavoriteTask::invoke, null),
                        3
                    )
                }
            }

            loadAlbumItems()
            clearSelection()
            val msg = getString(R.string.trashed_successfully)
            MediaUtils.showCustomToast(this, msg)

        }
    }

    /**
     * Reuses the layout's inline picker panel: an action of exactly "copyTo" gets the copy label,
     * and any other value gets the move label; the confirm button starts dimmed and unclickable.
     */
    fun showCopyMoveDialog(action: String, activity: AlbumMediaItemActivity) {
        val actionLabel =
            if (action == "copyTo") activity.getString(R.string.copy) else activity.getString(R.string.move)
        binding.value.tvActionTitle.text = actionLabel
        binding.value.tvActionName.text = actionLabel
        binding.value.tvActionName.setTextColor(
            CoroutineLauncher.getColor(
                activity,
                R.color.text_secondary_color
            )
        )
        binding.value.btnActionView.isClickable = false

        // The adapter's ClickListener receives both this instance and the activity that was passed
        // in.
        val folderAdapter = AlbumAdapter(ClickListener(0, this, activity))

        binding.value.rvAlbums.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = folderAdapter
            setHasFixedSize(false)
            // rvAlbums lives on across calls, so the spacing decoration is added only the first
            // time, keeping repeated openings from widening the gaps.
            if (itemDecorationCount == 0) addItemDecoration(SpacingItemDecoration())
            // The folder query runs synchronously inside runCatching, so an exception from showing
            // the dialog or from the query lands in onFailure; both paths dismiss the progress
            // dialog if it is showing.
            runCatching {
                // Show loading dialog
                AppDialogs.showProgressDialog(this@AlbumMediaItemActivity)

                // Runs on the main thread
                MediaUtils.getMediaFolders(activity)
            }.onSuccess { folderMap ->
                // Dismiss dialog
                AppDialogs.progressDialog?.let {
                    if (it.isShowing) it.dismiss()
                }

                // Update adapter
                folderAdapter.updateAlbums(folderMap)
            }.onFailure { error ->
                AppDialogs.progressDialog?.let {
                    if (it.isShowing) it.dismiss()
                }
                // Falls back to toString when the exception has no message, so the toast never
                // gets null text.
                MediaUtils.showCustomToast(activity, error.message ?: error.toString())
            }
        }


        // Removes the listener from an earlier opening before attaching a fresh one.
        albumsScrollListener?.let { binding.value.rvAlbums.removeOnScrollListener(it) }
        albumsScrollListener = AlbumScrollTopListener(this, 0)
        binding.value.rvAlbums.addOnScrollListener(albumsScrollListener!!)
        binding.value.ivScrollTopInner.setOnClickListener(AlbumNavClickListener(this, 2))
        binding.value.ivBackDialog.setOnSafeClickListener(AlbumActionHandler(this, 7))
        // The confirm handler receives the action string and the activity, so the same button
        // serves both copy and move.
        binding.value.btnActionView.setOnSafeClickListener(
            ViewClickHandler(
                this,
                action,
                activity,
                0
            )
        )
    }

    /**
     * Back presses unwind one layer at a time: first the action panel, then selection mode, and
     * only then exit, through the interstitial if one is loaded. super is not called, so leaving
     * depends on finish or the ad path, and the analytics event is logged in every case.
     */
    override fun onBackPressed() {
        when {
            isViewActionsVisible -> toggleViewActions()
            isSelectionMode -> {
                clearSelection()
            }

            else -> {
                if (CustomInterManager.getInstance().isAdLoaded()) {
                    CustomInterManager.getInstance().showAdWithDialog(this)
                } else {
                    finish()
                }
            }
        }
        val application = MainApplication.instance
        CommonHelpers.logEventChecked(MainApplication.analytics, "AlbumMediaItemActivity_onBack")
    }


    /**
     * Example: with 5 of 5 items selected, the select-all icon shows as ticked; with exactly one
     * selected item that is an IMAGE, the edit action appears, and any other count or type hides
     * it. Every call also rebinds all the selection toolbar click handlers.
     */
    fun updateSelectionUi() {
        binding.value.tvSelectedItems.text = selectedItems.size.toString()
        binding.value.tvTotalItem.text = mediaItems.size.toString()
        if (selectedItems.size == mediaItems.size) {
            binding.value.ivSelectAll.setImageResource(R.drawable.ic_double_tick_selected)
        } else {
            binding.value.ivSelectAll.setImageResource(R.drawable.ic_double_tick_normal)
        }
        if (selectedItems.size == 1 && selectedItems[0].mediaType == MediaType.IMAGE) {
            binding.value.linearLayoutEdit.visible()
        } else {
            binding.value.linearLayoutEdit.gone()
        }

        binding.value.ivBackSelectedMode.setOnClickListener(AlbumNavClickListener(this, 1))
        binding.value.ivSelectAll.setOnSafeClickListener(AlbumActionHandler(this, 0))
        binding.value.linearLayoutShare.setOnSafeClickListener(AlbumActionHandler(this, 1))
        binding.value.linearLayoutDelete.setOnSafeClickListener(AlbumActionHandler(this, 2))
        binding.value.linearLayoutLock.setOnSafeClickListener(AlbumActionHandler(this, 3))
        binding.value.linearLayoutEdit.setOnSafeClickListener(AlbumActionHandler(this, 4))
        binding.value.linearLayoutMore.setOnSafeClickListener(AlbumActionHandler(this, 5))
    }


    /**
     * Each call starts AlbumLaunchTask on a new IO scope without cancelling earlier loads, so
     * several calls in a row can run at the same time.
     */
    fun loadAlbumItems() {
        val work = AlbumLaunchTask(this)

        CoroutineLauncher.launch(
            CoroutineScopeFactory.create(AppDispatchers.ioDispatcher),
            null,
            null,
            BackgroundWorkLambda(work::run, null),
            3
        )
    }

    /**
     * Clears both sides of the selection state, the instance list and the isSelected flags in the
     * shared list, so the adapter redraws with no checked items before the normal toolbar comes
     * back.
     */
    fun clearSelection() {
        selectedItems.clear()
        for (i in mediaItems.indices) {
            if (mediaItems[i].isSelected) {
                mediaItems[i].isSelected = false
            }
        }
        isSelectionMode = false
        mediaAdapter?.notifyDataSetChanged() // refresh UI
        binding.value.toolBarMain.visible()
        binding.value.toolbarSelectedMode.gone()
        binding.value.ivSelectAll.setImageResource(R.drawable.ic_double_tick_normal)
        // isSelectionMode has just been set to false, so the runnable receives false.
        runOnUiThread(
            SelectionLayoutRunnable(
                this,
                isSelectionMode,
                1
            )
        )
    }

    /**
     * beginDelayedTransition is called before the visibility change so the panel animates in or
     * out; closing the panel also drops pendingAction.
     */
    fun toggleViewActions() {
        if (isViewActionsVisible) {
            TransitionManager.beginDelayedTransition(binding.value.clViewActions)
            pendingAction = null
            isViewActionsVisible = false
            binding.value.clViewActions.gone()
        } else {
            TransitionManager.beginDelayedTransition(binding.value.clViewActions)
            isViewActionsVisible = true
            binding.value.clViewActions.visible()
        }
    }


    /**
     * Unregisters the observers and nulls them, which returns onResume's guard to its empty state.
     */
    override fun onDestroy() {
        super.onDestroy()
        AdsConstant.actPause = false
        imageContentObserver?.let { contentResolver.unregisterContentObserver(it) }
        videoContentObserver?.let { contentResolver.unregisterContentObserver(it) }
        imageContentObserver = null
        videoContentObserver = null
        val application = MainApplication.instance
        CommonHelpers.logEventChecked(MainApplication.analytics, "AlbumMediaItemActivity_onDestroy")
    }

    override fun onPause() {
        super.onPause()
        // Marks the activity as paused in the shared ad state, and the shared progress dialog is
        // closed so it does not stay attached to a window that is going to the background.
        AdsConstant.actPause = true
        if (AppDialogs.progressDialog != null && AppDialogs.progressDialog!!.isShowing) {
            if (AppDialogs.progressDialog != null && AppDialogs.progressDialog!!.isShowing) {
                AppDialogs.progressDialog!!.dismiss()
            }
        }
        val application = MainApplication.instance
        CommonHelpers.logEventChecked(MainApplication.analytics, "AlbumMediaItemActivity_onPause")
    }

    /**
     * Handles the camera request code 271. An empty grantResults, as when the request is
     * interrupted, does nothing; otherwise the current camera permission is checked directly.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            271 -> {
                if (grantResults.isEmpty()) {
                    return
                }
                val cameraPermission = CoroutineLauncher.checkSelfPermission(
                    this,
                    Manifest.permission.CAMERA
                )
                if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
                    openCamera()
                } else {
                    if (AppFlags.isAndroid6OrLater()) {
                        // When the system will not show a rationale, as after a permanent denial,
                        // the settings dialog is shown instead of asking again; otherwise the
                        // permission is requested again.
                        if (!PermissionRationale.shouldShowRationale(this)) {

                            AppDialogs.showCameraSettingDialog(this)
                        } else {

                            CoroutineLauncher.requestPermissions(
                                this, arrayOf(
                                    Manifest.permission.CAMERA
                                ), 271
                            )
                        }
                    } else {

                        CoroutineLauncher.requestPermissions(
                            this,
                            arrayOf(Manifest.permission.CAMERA),
                            271
                        )
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        // A new pair of observers is built on every resume, but only the first pair is registered
        // and kept.
        val imageObserver = ContentChangeObserver(
            imageUri,
            this@AlbumMediaItemActivity,
            Handler(Looper.getMainLooper()),
            0
        )
        val videoObserver = ContentChangeObserver(
            videoUri,
            this@AlbumMediaItemActivity,
            Handler(Looper.getMainLooper()),
            0
        )
        // The second argument, true, also reports changes to individual item URIs under each
        // collection. The pair is registered once and released in onDestroy.
        if (imageContentObserver == null) {
            this.contentResolver.registerContentObserver(imageUri, true, imageObserver)
            this.contentResolver.registerContentObserver(videoUri, true, videoObserver)
            imageContentObserver = imageObserver
            videoContentObserver = videoObserver
        }
        AdsConstant.actPause = false

        // The review flow runs once each time the flag is set to "rateUsDialogData", because the
        // flag is reset to empty right after the request.
        val condition = AppFlags.statusText == "rateUsDialogData"
        if (condition) {
            val manager = ReviewManagerFactory.create(this)
            reviewManager = manager
            val reviewStatus = manager.requestReviewFlow()
            reviewStatus.addOnCompleteListener(ReviewFlowResultHandler(this))
            AppFlags.statusText = ""
        }

        CommonHelpers.logEventChecked(MainApplication.analytics, "AlbumMediaItemActivity_onResume")
    }


    /**
     * Wraps the base context in the saved language, using "en" when none is stored; a null newBase
     * throws at the !! check.
     */
    override fun attachBaseContext(newBase: Context?) {
        val prefs = LanguagePrefs(newBase!!, 1)
        val lang = prefs.getLanguage().ifEmpty { "en" }
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, lang))
    }

    /**
     * Reading this creates the view model on first access through itemViewModelLazy.
     */
    fun getItemViewModel(): MediaExporter {
        return itemViewModelLazy.value
    }

    fun getViewBinding(): ActivityAlbumMediaItemBinding {
        return binding.value
    }

    /**
     * Secure albums: when a password is set, a lock type of exactly "Pattern" opens
     * PatternActivity, and any other value, including empty, opens PinActivity, both marked as
     * coming from viewHidden; with no password set, LockFolderActivity opens for setup.
     */
    fun onMenuItemSelected(itemId: Int) {
        when (itemId) {
            R.id.menuItemSortBy -> {
                AppDialogs.showSortDialog(
                    this@AlbumMediaItemActivity,
                    sortField,
                    sortDirection,
                    SortAndTrashCallback(this, 0)
                )
            }

            R.id.menuItemSecureAlbums -> {
                val sharedPreferences = getSharedPreferences("PhotoGallery", MODE_PRIVATE)
                if (sharedPreferences.getBoolean("isSecurePasswordSet782", false)) {
                    val getPassword = getSharedPreferences("PhotoGallery", MODE_PRIVATE).getString("lockType591", "") ?: ""
                    if (getPassword == "Pattern") {
                        startActivity(
                            Intent(
                                this@AlbumMediaItemActivity,
                                PatternActivity::class.java
                            ).putExtra("isFrom", "viewHidden")
                        )
                    } else {
                        startActivity(
                            Intent(
                                this@AlbumMediaItemActivity,
                                PinActivity::class.java
                            ).putExtra("isFrom", "viewHidden")
                        )
                    }
                } else {
                    startActivity(
                        Intent(
                            this@AlbumMediaItemActivity,
                            LockFolderActivity::class.java
                        )
                    )
                }
            }

            R.id.menuItemFavorites -> {
                openActivity(FavoritesActivity::class.java)
            }

            R.id.menuItemRecycleBin -> {
                openActivity(RecycleBinActivity::class.java)
            }

            R.id.menuItemColumnCount -> {
                // The dialog gets the current column count and reports the choice through
                // AlbumActionHandler.
                AppDialogs.showColumnCountDialog(
                    this@AlbumMediaItemActivity, columnCount,
                    AlbumActionHandler(this@AlbumMediaItemActivity, 6))
            }

            R.id.menuItemSetting -> {
                openActivity(SettingActivity::class.java)
            }
        }
    }


    companion object {
        /**
         * Lives in the companion object, so the list is shared by every instance of this activity,
         * and selection indices refer to it.
         */
        @JvmField
        var mediaItems = mutableListOf<MediaItem>()

        /**
         * A position of -1 (RecyclerView.NO_POSITION) is ignored; any other value must be a valid
         * index into mediaItems. Example: when the only selected item is tapped again, the list
         * becomes empty, clearSelection ends selection mode, and the counters then show 0.
         */
        @JvmStatic
        fun toggleItemSelection(activity: AlbumMediaItemActivity, position: Int) {
            if (position == -1) return
            val selectedList = activity.selectedItems
            if (selectedList.contains(mediaItems[position])) {
                selectedList.remove(mediaItems[position])
                mediaItems[position].isSelected = false
            } else {
                selectedList.add(mediaItems[position])
                mediaItems[position].isSelected = true
            }
            activity.mediaAdapter?.notifyDataSetChanged()
            if (selectedList.isEmpty()) {
                activity.clearSelection()
            }
            activity.updateSelectionUi()
        }
    }

    /**
     * Starts the given activity class with an empty intent and keeps this one in the back stack.
     */
    fun openActivity(cls: Class<*>) {
        startActivity(Intent(this, cls))
    }
}
