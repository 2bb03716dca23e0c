/*
 * Shows the device's videos as a date-grouped grid or list, with multi-selection, a copy/move
 * album picker and an overflow menu. onCreate captures the activity and context, and onCreateView
 * inflates the layout and builds FragmentBinding by hand. onViewCreated then installs the
 * MainActivity handlers, restores the saved view type, sort and column count, and calls
 * requestMediaPermissions, which sets the view model to Loading and starts fetchVideos. A
 * collector on videosState rebuilds the RecyclerView and submits the date-grouped list on each
 * Success. Selection state is shared through the companion videoList, selectedItems and
 * AppFlags.multiSelectionModeFlag. onResume and onDestroy register and release the MediaStore
 * observer and the shared handlers.
 */
package com.talnetix.iphonegallery

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.facebook.shimmer.ShimmerFrameLayout
import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.SettingActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

@AndroidEntryPoint
class VideoFragment : HiltComponentFragment(1) {

    /**
     * Prepares the album picker for a copy or move of the selection. An action of exactly "copyTo"
     * labels the title and button with the copy string, and any other value uses the move string.
     * The button starts grey and not clickable.
     */
    fun setupActionDialog(context: Context, action: String) {
        val actionText = if (action == "copyTo") context.getString(R.string.copy) else context.getString(R.string.move)
        _binding.tvActionTitle.text = actionText
        _binding.tvActionName.text = actionText
        _binding.tvActionName.setTextColor(ContextCompat.getColor(context, R.color.btn_light_grey_color))
        _binding.btnActionView.isClickable = false
        val albumAdapter = AlbumAdapter(ClickListener(12, this, context))
        _binding.rvAlbums.apply {
            // The picker always uses three columns, whatever columnCount the video grid uses.
            layoutManager = GridLayoutManager(context, 3)
            adapter = albumAdapter
            setHasFixedSize(false)
            addItemDecoration(SpacingItemDecoration())
        }
        // Folders are loaded on the calling thread while the dialog shows. Either outcome
        // dismisses the dialog; only success fills the adapter.
        runCatching {
            AppDialogs.showProgressDialog(context)
            MediaUtils.getMediaFolders(context)
        }.onSuccess { albums ->
            AppDialogs.progressDialog?.let {
                if (it.isShowing) { it.dismiss() }
            }
            albumAdapter.updateAlbums(albums)
        }.onFailure {
            AppDialogs.progressDialog?.let {
                if (it.isShowing) { it.dismiss() }
            }
        }
        // These listeners are attached whether the folder load succeeded or failed, because
        // onFailure swallows the error instead of rethrowing it.
        _binding.rvAlbums.addOnScrollListener(ScrollTopVisibilityListener2(this, 0))
        _binding.ivScrollTopInner.setOnClickListener(ScrollToTopClickListener2(this, 1))
        _binding.ivBackDialog.setOnSafeClickListener(ClickHandler2(this, 6))
        _binding.btnActionView.setOnSafeClickListener(ViewClickHandler(this, action, context, 6))
    }

    /**
     * Dispatches the overflow popup's rows. An id not listed here falls through the when, which
     * has no else branch, and does nothing.
     */
    fun onMenuItemSelected(itemId: Int) {
        when (itemId) {
            R.id.menuItemSortBy -> AppDialogs.showSortDialog(
                mActivity,
                sortBy,
                sortOrder,
                SortChangeHandler2(this, 0)
            )
            R.id.menuItemSecureAlbums ->
            {
                // If a secure password is saved, a lockType of exactly "Pattern" opens the pattern
                // screen, and any other or missing value opens the PIN screen. Both are tagged
                // with isFrom "viewHidden". With no saved password the user goes to
                // LockFolderActivity instead.
                val isSaved = mContext.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).getBoolean("isSecurePasswordSet782", false)

                if (isSaved) {
                    val prefs = mContext.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                    val lockType = prefs.getString("lockType591", "") ?: ""

                    if (lockType == "Pattern") {
                        mActivity.startActivity(Intent(mActivity, PatternActivity::class.java).putExtra("isFrom", "viewHidden"))
                    }
                    else {
                        mActivity.startActivity(Intent(mActivity, PinActivity::class.java).putExtra("isFrom", "viewHidden"))
                    }
                } else {
                    mActivity.startActivity(Intent(mActivity, LockFolderActivity::class.java))
                }

            }
            R.id.menuItemFavorites -> startActivityOf(FavoritesActivity::class.java)

            R.id.menuItemRecycleBin -> startActivityOf(RecycleBinActivity::class.java)
            R.id.menuItemColumnCount -> {
                // The dialog opens showing the current columnCount.
                AppDialogs.showColumnCountDialog(
                    mActivity,
                    columnCount,
                    ClickHandler2(this, 5)
                )
            }
            R.id.menuItemSetting -> startActivityOf(SettingActivity::class.java)
        }
    }
    companion object {
        /**
         * Lives in the companion, so every instance of this fragment shares it. Each Success from
         * the view model replaces it, and toggleSelection and exitSelectionMode index into it by
         * position.
         */
        var videoList: List<MediaItem> = ArrayList()

        /**
         * Flips one item in or out of the selection, with the position used as an index into
         * videoList. NO_POSITION is ignored. For example, with nothing selected, toggling position
         * 3 adds that item, marks it selected and shows 1 in the counter. Toggling it again
         * removes it, and the now empty selection ends selection mode.
         */
        fun toggleSelection(vp: VideoFragment, position: Int) {

            if (position != RecyclerView.NO_POSITION) {
                // Membership goes through contains, so it depends on how MediaItem defines
                // equality.
                if (vp.selectedItems.contains(videoList[position])) {
                    vp.selectedItems.remove(videoList[position])
                    videoList[position].isSelected = false
                } else {
                    vp.selectedItems.add(videoList[position])
                    videoList[position].isSelected = true
                }

                // Refreshes every row, because a toggle can change the select-all state as well as
                // one cell.
                vp.adapter?.notifyDataSetChanged()
                vp.updateSelectionUi()

                if (vp.selectedItems.isEmpty()) {
                    vp.exitSelectionMode()
                }
            }
        }

    }
    /**
     * Null until setupRecyclerView runs, so every use goes through a safe call.
     */
    var adapter: MediaAdapter? = null
    /**
     * Assigned in onCreateView. Touching it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var _binding: FragmentBinding
    /**
     * mActivity and mContext are set in onCreate, while the fragment is attached.
     */
    lateinit var mActivity: FragmentActivity
    /**
     * Cleared whenever toggleActionsVisibility hides the action panel.
     */
    var currentAction: String? = null
    var resultLauncher: ActivityResultLauncher<*>? = null
    lateinit var mContext: Context
    /**
     * The favourites load in onViewCreated runs only when this is non-null.
     */
    var favoritesDao: FavoritesDao? = null
    var menuPopup: GalleryMenuPopup? = null

    /**
     * Filled off the main thread with the favourite media from favoritesDao.
     */
    var mediaList: List<MediaItem> = ArrayList()
    var viewType: ViewMode = ViewMode.GRID_VIEW
    var sortBy: SortField = SortField.DATE_MODIFIED
    var sortOrder: SortOrder = SortOrder.DESCENDING
    /**
     * Span count for the grid: 3 by default, replaced by the saved value in onViewCreated.
     */
    var columnCount: Int = 3
    @JvmField val selectedItems :ArrayList<MediaItem> = ArrayList()
    /**
     * Written from an IO coroutine with the repository's video list.
     */
    var displayItems: List<MediaItem> = ArrayList()
    val viewModel: GalleryCopyViewModel by viewModels()

    /**
     * Builds a fresh MediaAdapter and layout manager on each call. Grid mode uses columnCount
     * spans with MediaSpanSizeLookup deciding each row's span, and list mode uses one column.
     * Because every Success calls this, the previous adapter and its listener are replaced each
     * time.
     */
    fun setupRecyclerView() {
        val recyclerView = _binding.rvVideoItems
        if (viewType == ViewMode.GRID_VIEW) {
            adapter = MediaAdapter(this)

            val manager = GridLayoutManager(mActivity, columnCount)
            recyclerView.layoutManager = manager
            manager.spanSizeLookup = MediaSpanSizeLookup(this, 2)

        } else {
            adapter = MediaAdapter(this)
            recyclerView.layoutManager = LinearLayoutManager(mActivity)
        }

        adapter?.notifyDataSetChanged()
        recyclerView.adapter = adapter
        recyclerView.layoutManager?.isItemPrefetchEnabled = true
        // The item listener is set after the adapter is attached, so it must be reapplied whenever
        // a new adapter is built.
        adapter?.mListener = MediaItemListener(this, 20)
    }

    /**
     * Leaves selection mode. It empties selectedItems, clears isSelected on every entry of
     * videoList, resets the shared flag, swaps back to the main toolbar and restores the
     * unselected icon.
     */
    fun exitSelectionMode() {
        selectedItems.clear()
        for (i2 in 0 until videoList.size) {
            if (videoList[i2].isSelected) {
                videoList[i2].isSelected = false
            }
        }
        AppFlags.multiSelectionModeFlag = false
        adapter?.notifyDataSetChanged()

        _binding.toolBarMain.visible()
        _binding.toolbarSelectedMode.gone()

        _binding.ivSelectAll.setImageResource(R.drawable.ic_double_tick_normal)
        // The flag is read after being reset, so BottomLayoutUpdater always receives false here.
        // If the fragment has no activity, the safe call skips the update.
        val flag = AppFlags.multiSelectionModeFlag
        activity?.runOnUiThread(BottomLayoutUpdater(this, flag, 1))
    }

    /**
     * Shows the selected and total counts and sets the select-all icon. It uses the filled icon
     * when the counts match: 5 of 5 gives the filled icon and 4 of 5 the normal one. 0 of 0, as
     * when this runs before any videos load, also counts as a match. Each call reattaches the
     * toolbar listeners, replacing the earlier ones.
     */
    fun updateSelectionUi() {
        _binding.apply {
            tvSelectedItems.text = selectedItems.size.toString()
            tvTotalItem.text = videoList.size.toString()
            if (selectedItems.size == videoList.size) {
                ivSelectAll.setImageResource(R.drawable.ic_double_tick_selected)
            } else {
                ivSelectAll.setImageResource(R.drawable.ic_double_tick_normal)
            }
            linearLayoutEdit.gone()
            ivBackSelectedMode.setOnClickListener(ScrollToTopClickListener2(this@VideoFragment, 0))
            ivSelectAll.setOnSafeClickListener(ClickHandler2(this@VideoFragment, 0))
            linearLayoutShare.setOnSafeClickListener(ClickHandler2(this@VideoFragment, 1))
            linearLayoutDelete.setOnSafeClickListener(ClickHandler2(this@VideoFragment, 2))
            linearLayoutLock.setOnSafeClickListener(ClickHandler2(this@VideoFragment, 3))
            linearLayoutMore.setOnSafeClickListener(ClickHandler2(this@VideoFragment, 4))
        }
    }

    // === PERMISSIONS ===
    fun requestMediaPermissions() {

        // Only checks permissions and never requests them. On Android 13 and later both
        // READ_MEDIA_VIDEO and READ_MEDIA_IMAGES are required; earlier versions need both write
        // and read external storage. If any is missing, the method returns without touching the
        // state or loading anything.
        val permissionsGranted = if (AppFlags.isAndroid13OrLater()) {
            ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_VIDEO) == PackageManager.PERMISSION_GRANTED &&
                    ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_IMAGES) == PackageManager.PERMISSION_GRANTED
        } else {
            ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
        }
        if (permissionsGranted) {
            val videoViewModel = viewModel
            // Loading is published before the fetch starts, so collectors see it first. The fetch
            // runs in viewModelScope, so it outlives this fragment's view.
            videoViewModel.videosState.value = VideosUiState.Loading
            videoViewModel.viewModelScope.launch {
                videoViewModel.fetchVideos()
            }
        }
    }

    /**
     * Flips the action panel with an animated transition and keeps AppFlags.isActionViewShown in
     * step. Hiding the panel also forgets the pending currentAction.
     */
    fun toggleActionsVisibility() {
        val hasAndroid10 = AppFlags.hasAndroid10
        val actionViewShown = AppFlags.isActionViewShown
        if (actionViewShown) {
            TransitionManager.beginDelayedTransition(_binding.clViewActions)
            AppFlags.isActionViewShown = false
            currentAction = null
            _binding.clViewActions.gone()
        } else {
            TransitionManager.beginDelayedTransition(_binding.clViewActions)
            AppFlags.isActionViewShown = true
            _binding.clViewActions.visible()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The selection flag lives in AppFlags, outside the fragment. It is reset so a new
        // instance does not start in selection mode.
        AppFlags.multiSelectionModeFlag = false
        // requireActivity and requireContext throw if the fragment is not attached, which it is by
        // onCreate.
        mActivity = requireActivity()
        mContext = requireContext()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated with no parent, so layout_* attributes on the root element are not applied.
        val view: View = layoutInflater.inflate(R.layout.fragment_videos, null, false)

        // Fails like generated view binding when a child view is missing
        fun <T : View> findRequiredView(id: Int): T =
            ViewBindings.findChildViewById<T>(view, id)
                ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val bottomLayout = findRequiredView<CardView>(R.id.bottomLayout)
        val btnActionView = findRequiredView<ConstraintLayout>(R.id.btnActionView)
        val cl_view_actions = findRequiredView<ConstraintLayout>(R.id.clViewActions)
        // Views looked up without keeping the result are still checked, so a layout lacking them
        // fails here.
        findRequiredView<ImageView>(R.id.gif)
        val iv_back_dialog = findRequiredView<ImageView>(R.id.ivBackDialog)
        val ivBackSelectedMode = findRequiredView<ImageView>(R.id.ivBackSelectedMode)
        val ivCameraMain = findRequiredView<ImageView>(R.id.ivCamera)
        val ivMoreSelected = findRequiredView<ImageView>(R.id.ivMore)
        val ivScrollTop = findRequiredView<ImageView>(R.id.ivScrollTop)
        val ivScrollTopClick = findRequiredView<ImageView>(R.id.ivScrollTopInner)
        val ivSearchSelected = findRequiredView<ImageView>(R.id.ivSearch)
        val ivSelectAllSelected = findRequiredView<ImageView>(R.id.ivSelectAll)
        val ivWhatAppSelected = findRequiredView<ImageView>(R.id.ivWhatsAppStatus)
        val ll_delete = findRequiredView<LinearLayout>(R.id.linearLayoutDelete)
        val ll_edit = findRequiredView<LinearLayout>(R.id.linearLayoutEdit)
        val ll_privacy = findRequiredView<LinearLayout>(R.id.linearLayoutLock)
        val ll_more = findRequiredView<LinearLayout>(R.id.linearLayoutMore)
        val ll_share = findRequiredView<LinearLayout>(R.id.linearLayoutShare)
        val ll_no_data = findRequiredView<RelativeLayout>(R.id.rlNoData)
        val rvAlbums = findRequiredView<RecyclerView>(R.id.rvAlbums)
        val mediaItem = findRequiredView<RecyclerView>(R.id.rvVideoItems)
        val shimmerViewContainerMain = findRequiredView<ShimmerFrameLayout>(R.id.shimmer_grid_view_container)
        val shimmerViewContainerMainList = findRequiredView<ShimmerFrameLayout>(R.id.shimmer_list_view_container)
        findRequiredView<ConstraintLayout>(R.id.toolBar)
        val toolBarMain = findRequiredView<ConstraintLayout>(R.id.toolBarMain)
        val toolbarSelectedMode = findRequiredView<ConstraintLayout>(R.id.toolbarSelectedMode)
        findRequiredView<ConstraintLayout>(R.id.topView)
        val tv_action_name = findRequiredView<TextView>(R.id.tvActionName)
        val actionTitle = findRequiredView<TextView>(R.id.tvActionTitle)
        findRequiredView<TextView>(R.id.tvAppName)
        findRequiredView<TextView>(R.id.tvNoData)
        val tv_selected_items = findRequiredView<TextView>(R.id.tvSelectedItems)
        findRequiredView<TextView>(R.id.tvSlash)
        val totalItems = findRequiredView<TextView>(R.id.tvTotalItem)
        // The cast requires the layout's root to be a ConstraintLayout; any other root throws
        // ClassCastException.
        _binding = FragmentBinding(
                view as ConstraintLayout,
            bottomLayout,
            btnActionView,
            cl_view_actions,
            iv_back_dialog,
            ivBackSelectedMode,
            ivCameraMain,
            ivMoreSelected,
            ivScrollTop,
            ivScrollTopClick,
            ivSearchSelected,
            ivSelectAllSelected,
            ivWhatAppSelected,
            ll_delete,
            ll_edit,
            ll_privacy,
            ll_more,
            ll_share,
            ll_no_data,
            rvAlbums,
            mediaItem,
            shimmerViewContainerMain,
            shimmerViewContainerMainList,
            toolBarMain,
            toolbarSelectedMode,
            tv_action_name,
            actionTitle,
            tv_selected_items,
            totalItems,
            1
            )

        return view
    }



    /**
     * Starts the given activity through the fragment, which must be attached when this runs.
     */
    fun startActivityOf(c: Class<*>) {
        startActivity(Intent(activity, c))
    }

    override fun onDestroy() {
        // Drops any pending messages on these shared MainActivity handlers so none are delivered
        // to a destroyed fragment, then swaps in handlers that hold no reference to it.
        MainActivity.permissionGrantHandler3.removeCallbacksAndMessages(null)
        MainActivity.mode2Handler9999.removeCallbacksAndMessages(null)
        MainActivity.mode2PopupHandler.removeCallbacksAndMessages(null)
        MainActivity.permissionGrantHandler3 = Handler(Looper.getMainLooper())
        MainActivity.mode2Handler9999 = Handler(Looper.getMainLooper())
        MainActivity.mode2PopupHandler = Handler(Looper.getMainLooper())
        // mode2Handler is replaced too, though its pending messages are not removed first.
        MainActivity.mode2Handler = Handler(Looper.getMainLooper())
        // Unregistering stops MediaStore change callbacks from reaching a destroyed fragment.
        contentObserver?.let { mActivity.contentResolver.unregisterContentObserver(it) }
        contentObserver = null
        super.onDestroy()
    }

    /**
     * Closes the shared progress dialog so it is not left showing over a screen the user has left.
     */
    override fun onPause() {
        super.onPause()
        AppDialogs.progressDialog?.let {
            if (it.isShowing) {
                it.dismiss()
            }
        }
    }

    /**
     * Holds the one observer registered by this fragment, so it can be unregistered later.
     */
    private var contentObserver: ContentChangeObserver? = null

    /**
     * Watches the video collection and its descendant URIs. onPause does not unregister, so the
     * observer keeps firing while paused until the next resume or onDestroy.
     */
    override fun onResume() {
        super.onResume()
        val uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
        val handler = Handler(Looper.getMainLooper())
        val observer = ContentChangeObserver(uri, this, handler, 5)
        // Removing the old observer first means repeated resumes keep only one registration.
        contentObserver?.let { mActivity.contentResolver.unregisterContentObserver(it) }
        contentObserver = observer
        mActivity.contentResolver.registerContentObserver(uri, true, observer)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Main-thread handlers through which MainActivity reaches this fragment
        MainActivity.permissionGrantHandler3 = Handler(Looper.getMainLooper(), GalleryMessageHandler(this, 0))
        MainActivity.mode2Handler9999 = Handler(Looper.getMainLooper(), GalleryMessageHandler(this, 1))
        MainActivity.mode2PopupHandler = Handler(Looper.getMainLooper(), GalleryMessageHandler(this, 3))

        // Load saved preferences
        val savedViewType = PreferenceStore.getString(mActivity, "viewTypeVideos541513")
        // Saved names are turned back into enum constants. A name that matches no constant throws
        // IllegalArgumentException, and the default is used instead. The sort field and sort order
        // below follow the same pattern.
        viewType = try {
            ViewMode.valueOf(savedViewType)
        } catch (e: IllegalArgumentException) {
            ViewMode.GRID_VIEW
        }

        val savedSortBy = PreferenceStore.getString(mActivity, "sortTypeVideos65455")
        sortBy = try {
            SortField.valueOf(savedSortBy)
        } catch (e: IllegalArgumentException) {
            SortField.DATE_MODIFIED
        }

        val savedSortOrder = PreferenceStore.getString(mActivity, "sortOrderVideos11362")
        sortOrder = try {
            SortOrder.valueOf(savedSortOrder)
        } catch (e: IllegalArgumentException) {
            SortOrder.DESCENDING
        }

        // -1 means nothing was saved. A stored 4 gives four columns, and no stored value gives 3.
        val savedColumnCount = PreferenceStore.getInt(mActivity, "columnCountVideos762", -1)
        columnCount = if (savedColumnCount == -1) 3 else savedColumnCount

        // Starts the load before the collector below is attached, so the collector sees whatever
        // state the view model holds by then.
        requestMediaPermissions()
        // Runs off the main thread: the device's videos, in the videos tab's saved sort order.
        CoroutineScope(Dispatchers.IO).launch {
            displayItems = viewModel.repository.getVideos()
        }
        // Tied to the view's lifecycle, so collection stops when the view is destroyed. Only
        // Success is handled here: it replaces videoList, rebuilds the adapter, groups the list by
        // date and submits it to the adapter's differ.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.videosState.collect { state ->
                if (state is VideosUiState.Success) {
                    videoList = state.videos
                    setupRecyclerView()
                    groupedVideos = GalleryUtils.groupByDate(videoList)
                    adapter?.differ?.submitList(groupedVideos)
                }
            }
        }
        // The favourites are read on the IO dispatcher, away from the main thread.
        CoroutineScope(Dispatchers.IO).launch {
            favoritesDao?.let { dao ->
                mediaList = dao.getFavoriteMedia()
            }
        }

        _binding.rvVideoItems.addOnScrollListener(ScrollTopVisibilityListener2(this, 1))
        _binding.ivScrollTop.setOnClickListener(ScrollToTopClickListener2(this, 2))

        // registerForActivityResult must be called before the fragment is started, which
        // onViewCreated satisfies.
        resultLauncher = registerForActivityResult(OpenDocumentTreeContract(4), CallbackDispatcher(this, 25))

        _binding.ivSearch.setOnClickListener(OptionClickListener(this, _binding, 0))
        _binding.ivWhatsAppStatus.setOnClickListener(OptionClickListener(this, _binding, 1))
        _binding.ivCamera.setOnClickListener(OptionClickListener(this, _binding, 2))
        _binding.ivMore.setOnClickListener(OptionClickListener(this, _binding, 3))
        // Sets the initial counters and toolbar listeners before any selection exists.
        updateSelectionUi()

        // Installed separately from the three handlers above, but onDestroy resets it along with
        // them.
        MainActivity.mode2Handler = Handler(Looper.getMainLooper(), GalleryMessageHandler(this, 2))
        menuPopup = GalleryMenuPopup(mActivity.layoutInflater)
        menuPopup!!.contentView
        // Each popup row hands its own id to onMenuItemSelected, which does the actual dispatch.
        menuPopup?.let { popup ->
            val popupBinding: MenuItemsBinding = popup.binding

            // Set up click listeners for menu items
            popup.setMenuItemClickListener(popupBinding.menuItemSortBy) { onMenuItemSelected(
                R.id.menuItemSortBy
            )
            }
            popup.setMenuItemClickListener(popupBinding.menuItemSecureAlbums) { onMenuItemSelected(
                R.id.menuItemSecureAlbums
            )
            }
            popup.setMenuItemClickListener(popupBinding.menuItemFavorites) { onMenuItemSelected(
                R.id.menuItemFavorites
            )
            }
            popup.setMenuItemClickListener(popupBinding.menuItemRecycleBin) { onMenuItemSelected(
                R.id.menuItemRecycleBin
            )
            }
            popup.setMenuItemClickListener(popupBinding.menuItemColumnCount) { onMenuItemSelected(
                R.id.menuItemColumnCount
            )
            }
            popup.setMenuItemClickListener(popupBinding.menuItemSetting) { onMenuItemSelected(
                R.id.menuItemSetting
            )
            }
        }

    }

    /**
     * The date-grouped list the adapter shows: video items with their date headers.
     */
    var groupedVideos: List<Any> = ArrayList()

    /**
     * Result of a trash or delete of the selection: the progress dialog closes, and on success the
     * videos are reloaded, selection mode is left and the trashed toast shows.
     */
    fun onActionResult(success: Boolean) {
        // On failure only the dialog closes, and the selection and selection mode stay as they
        // were.
        AppDialogs.progressDialog?.let {
            if (it.isShowing) it.dismiss()
        }
        if (success) {
            // The reload goes through requestMediaPermissions, so it happens only if the media
            // permissions are still granted.
            requestMediaPermissions()
            exitSelectionMode()
            CommonHelpers.copyStringResource(mActivity, R.string.trashed_successfully, "getString(...)", mActivity)
        }
    }
}
