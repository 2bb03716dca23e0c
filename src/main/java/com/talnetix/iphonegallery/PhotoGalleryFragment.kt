/*
 * Runs the photos tab. It reads the stored view mode, sort field, sort order and column count,
 * asks MediaCopyViewModel to load media once storage permissions are granted, and renders the view
 * model's loading and album flows into a grid or list RecyclerView with shimmer placeholders and
 * an empty state. Selection lives in selectedItems and the shared companion list mediaItems;
 * toggleSelection, clearSelection and updateSelectionCount keep both in step with the adapter and
 * the selection toolbar. For copy and move, showCopyMoveView lists folders, and a document tree
 * returned to pickerLauncher is passed with the selection to MediaUtils.performFileAction on the
 * IO dispatcher. onResume registers a content observer on the images URI, and onDestroy releases
 * it.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.transition.TransitionManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.documentfile.provider.DocumentFile
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.databinding.FragmentPhotosBinding
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.SettingActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * Hilt entry point whose fields are public, and many listener, handler and runnable objects below
 * are constructed with this fragment, so changing a field's type or visibility reaches beyond this
 * class.
 */
@AndroidEntryPoint
class PhotoGalleryFragment : HiltComponentFragment(0) {
    /**
     * Assigned in onCreateView, so reading it in onCreate or before the view exists throws
     * UninitializedPropertyAccessException.
     */
    lateinit var _binding: FragmentPhotosBinding
    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation and configuration
     * changes.
     */
    val photosViewModel: MediaCopyViewModel by viewModels()
    /**
     * Set in onCreate from requireContext(), which succeeds because the fragment is attached by
     * then.
     */
    lateinit var mContext: Context
    lateinit var mActivity: FragmentActivity
    /**
     * Registered in onViewCreated; its callback receives the chosen tree URI, or null when the
     * picker is cancelled.
     */
    var pickerLauncher: ActivityResultLauncher<Uri?>? = null

    /** The write-access request of a move (Android 11+); its result goes to CallbackDispatcher kind 6. */
    var writeRequestLauncher: ActivityResultLauncher<Any>? = null
    lateinit var favoritesDao: FavoritesDao
    /**
     * Read by pickerLauncher's callback: only "copyTo" passes the picked folder to
     * performFileAction. Any other value passes null, and toString() turns a null actionType into
     * the text "null". Closing the action view resets it to null.
     */
    var actionType: String? = null
    var menuPopup: GalleryMenuPopup? = null
    var mediaList = mutableListOf<Any>()
    /**
     * Latest non-empty list from the albums flow, mixing MediaItem entries with other list rows,
     * as handed to the adapter.
     */
    var albums = mutableListOf<Any>()
    private var contentObserver: ContentChangeObserver? = null
    /**
     * Guards against stacking scroll listeners on rvAlbums when showCopyMoveView runs more than
     * once.
     */
    private var albumsScrollListenerAdded = false

    // Centralized state management
    var viewType: ViewMode = ViewMode.GRID_VIEW
    /**
     * This default and those of sortOrder and columnCount apply until onViewCreated reads stored
     * values, and again whenever a stored value is missing or invalid.
     */
    var sortBy: SortField = SortField.DATE_MODIFIED
    var sortOrder: SortOrder = SortOrder.DESCENDING
    var columnCount: Int = 3

    /**
     * Holds the same instances as mediaItems, so contains and remove in toggleSelection match on
     * equality with those entries.
     */
    val selectedItems = ArrayList<MediaItem>()
    var adapter: MediaGridAdapter? = null
    var position = 0

    /**
     * Shared by every instance of this fragment and reassigned on each non-empty albums emission.
     */
    companion object {
        /**
         * toggleSelection indexes into this header-free list, so callers must pass an index into
         * it, not into albums.
         */
        @JvmField
        var mediaItems: List<MediaItem> = ArrayList()
    }

    // Adds or removes the item at the given index from the current selection
    fun toggleSelection(index: Int) {
        // An index of -1 means no item and is ignored. Example: deselecting the only selected item
        // empties selectedItems, so clearSelection restores the normal toolbar before the count is
        // refreshed to 0.
        if (index != -1) {
            if (selectedItems.contains(mediaItems[index])) {
                selectedItems.remove(mediaItems[index])
                mediaItems[index].isSelected = false
            } else {
                selectedItems.add(mediaItems[index])
                mediaItems[index].isSelected = true
            }
            // The whole list is redrawn because an item's isSelected flag changed.
            adapter?.notifyDataSetChanged()
            if (selectedItems.isEmpty()) {
                clearSelection()
            }
            updateSelectionCount()
        }
    }

    fun showCopyMoveView(context: Context, action: String) {
        // Any action other than "copyTo" is titled as a move.
        val title = if (action == "copyTo") {
            context.getString(R.string.copy)
        } else {
            context.getString(R.string.move)
        }
        _binding.tvActionTitle.text = title
        _binding.tvActionName.text = title
        _binding.tvActionName.setTextColor(ContextCompat.getColor(context, R.color.btn_light_grey_color))
        // Stays disabled until pickerLauncher's callback makes it clickable again.
        _binding.btnActionView.isClickable = false
        val albumAdapter = AlbumAdapter(ClickListener(5, this, context))
        val recyclerView = _binding.rvAlbums
        // Always three columns here, independent of columnCount.
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.adapter = albumAdapter
        recyclerView.setHasFixedSize(false)
        // The same RecyclerView is reused across calls, so the decoration is added only the first
        // time.
        if (recyclerView.itemDecorationCount == 0) {
            recyclerView.addItemDecoration(SpacingItemDecoration())
        }
        // If showing the dialog or loading folders throws, the dialog is dismissed and no albums
        // are submitted.
        runCatching {
            // getMediaFolders runs synchronously inside runCatching while the progress dialog is
            // up, so the dialog is dismissed on both outcomes below.
            AppDialogs.showProgressDialog(context)
            MediaUtils.getMediaFolders(context)
        }.onSuccess { folders ->
            if (AppDialogs.progressDialog?.isShowing == true) {
                AppDialogs.progressDialog?.dismiss()
            }
            albumAdapter.updateAlbums(folders)
        }.onFailure {
            if (AppDialogs.progressDialog?.isShowing == true) {
                AppDialogs.progressDialog?.dismiss()
            }
        }
        if (!albumsScrollListenerAdded) {
            _binding.rvAlbums.addOnScrollListener(ScrollTopVisibilityListener(this, 0))
            albumsScrollListenerAdded = true
        }
        // Setting the click listener replaces the previous one, so repeated calls do not stack it.
        _binding.ivScrollTopInner.setOnClickListener(ScrollToTopClickListener(this, 0))
        ViewUtils.setSafeClickListener(_binding.ivBackDialog, ItemActionListener(this, 3))
        ViewUtils.setSafeClickListener(_binding.btnActionView, ViewClickHandler(this, action, context, 5))
    }

    fun onMenuItemClicked(id: Int) {
        when (id) {
            R.id.menuItemSortBy -> {
                // The dialog starts from the current sort field and order; SortChangeHandler
                // receives the choice.
                AppDialogs.showSortDialog(mActivity, sortBy, sortOrder, SortChangeHandler(this))
            }
            R.id.menuItemSecureAlbums -> {
                // Mode 0 is Context.MODE_PRIVATE; both lookups read the same preferences file.
                val preferences = mContext.getSharedPreferences("PhotoGallery", 0)
                // With the flag set, a stored lock type of "Pattern" opens PatternActivity, and
                // any other value, including a missing one read as "", opens PinActivity. Both get
                // isFrom set to "viewHidden". Without the flag, LockFolderActivity opens with no
                // extra.
                if (preferences.getBoolean("isSecurePasswordSet782", false)) {
                    val lockPreferences = mContext.getSharedPreferences("PhotoGallery", 0)
                    val lockType = lockPreferences.getString("lockType591", "") ?: ""
                    if (lockType == "Pattern") {
                        mActivity.startActivity(
                            Intent(mActivity, PatternActivity::class.java).putExtra("isFrom", "viewHidden")
                        )
                    } else {
                        mActivity.startActivity(
                            Intent(mActivity, PinActivity::class.java).putExtra("isFrom", "viewHidden")
                        )
                    }
                } else {
                    mActivity.startActivity(Intent(mActivity, LockFolderActivity::class.java))
                }
            }
            R.id.menuItemFavorites -> openActivity(FavoritesActivity::class.java)
            R.id.menuItemRecycleBin -> openActivity(RecycleBinActivity::class.java)
            R.id.menuItemColumnCount -> {
                // The dialog starts from the current columnCount.
                AppDialogs.showColumnCountDialog(mActivity, columnCount, ItemActionListener(this, 2))
            }
            R.id.menuItemSetting -> openActivity(SettingActivity::class.java)
        }
    }

    // Loads media only when the storage permissions for the running Android version are granted
    fun checkPermissionsAndLoad() {
        // Android 13 and later use the granular media permissions, and older versions use the
        // legacy storage pair. A result of 0 is PackageManager.PERMISSION_GRANTED. If either
        // permission is missing, nothing loads and no request is made here.
        val granted = if (AppFlags.isAndroid13OrLater()) {
            ContextCompat.checkSelfPermission(mActivity, "android.permission.READ_MEDIA_VIDEO") == 0 &&
                ContextCompat.checkSelfPermission(mActivity, "android.permission.READ_MEDIA_IMAGES") == 0
        } else {
            ContextCompat.checkSelfPermission(mActivity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 &&
                ContextCompat.checkSelfPermission(mActivity, "android.permission.READ_EXTERNAL_STORAGE") == 0
        }
        if (granted) {
            val viewModel = photosViewModel
            // uiState becomes LoadingState before the coroutine starts, so observers see loading
            // first.
            viewModel.uiState.value = LoadingState
            // Launched in viewModelScope, so loading continues if this fragment's view is
            // destroyed.
            viewModel.viewModelScope.launch {
                viewModel.loadMedia()
            }
        }
    }

    fun clearSelection() {
        selectedItems.clear()
        // Resets the flags on the shared items so that the adapter draws them unselected.
        for (i in 0 until mediaItems.size) {
            if (mediaItems[i].isSelected) {
                mediaItems[i].isSelected = false
            }
        }
        // The flag is cleared and then read into selectionMode, so BottomLayoutRunnable always
        // receives false from this method.
        AppFlags.hasAndroid9 = false
        adapter?.notifyDataSetChanged()
        ViewUtils.show(_binding.toolBarMain)
        ViewUtils.hide(_binding.toolbarSelectedMode)
        _binding.ivSelectAll.setImageResource(R.drawable.ic_double_tick_normal)
        val selectionMode = AppFlags.hasAndroid9
        // With activity null (detached), the runnable is not run at all.
        activity?.runOnUiThread(BottomLayoutRunnable(this, selectionMode, 0))
    }

    fun openActivity(cls: Class<*>) {
        startActivity(Intent(activity, cls))
    }

    fun updateSelectionCount() {
        // Example: 2 of 10 selected shows "2" and "10" with the normal icon, and 10 of 10 shows
        // the selected icon. With nothing loaded, 0 equals 0, so the selected icon also shows.
        _binding.tvSelectedItems.text = selectedItems.size.toString()
        _binding.tvTotalItem.text = mediaItems.size.toString()
        if (selectedItems.size == mediaItems.size) {
            _binding.ivSelectAll.setImageResource(R.drawable.ic_double_tick_selected)
        } else {
            _binding.ivSelectAll.setImageResource(R.drawable.ic_double_tick_normal)
        }
        // Editing is only offered for a single selected item
        if (selectedItems.size > 1) {
            ViewUtils.hide(_binding.linearLayoutEdit)
        } else {
            ViewUtils.show(_binding.linearLayoutEdit)
        }
        // Called on every selection change; each call replaces the previous listeners on these
        // views.
        _binding.ivBackSelectedMode.setOnClickListener(ScrollToTopClickListener(this, 2))
        ViewUtils.setSafeClickListener(_binding.ivSelectAll, ItemActionListener(this, 4))
        ViewUtils.setSafeClickListener(_binding.linearLayoutShare, ItemActionListener(this, 5))
        ViewUtils.setSafeClickListener(_binding.linearLayoutDelete, ItemActionListener(this, 6))
        ViewUtils.setSafeClickListener(_binding.linearLayoutLock, ItemActionListener(this, 7))
        ViewUtils.setSafeClickListener(_binding.linearLayoutEdit, ItemActionListener(this, 0))
        ViewUtils.setSafeClickListener(_binding.linearLayoutMore, ItemActionListener(this, 1))
    }

    fun setupRecycler() {
        val recyclerView = _binding.rvPhotoItems
        // Both branches build the same adapter type. Only the layout manager differs: the grid
        // uses columnCount spans with MediaSpanSizeLookup, and the list uses one column.
        if (viewType == ViewMode.GRID_VIEW) {
            adapter = MediaGridAdapter(this)
            val manager = GridLayoutManager(mActivity, columnCount)
            recyclerView.layoutManager = manager
            manager.spanSizeLookup = MediaSpanSizeLookup(this, 0)
        } else {
            adapter = MediaGridAdapter(this)
            recyclerView.layoutManager = LinearLayoutManager(mActivity)
        }
        // Runs on the new adapter before it is attached.
        adapter?.notifyDataSetChanged()
        recyclerView.adapter = adapter
        // Prefetch lets the layout manager prepare upcoming rows during scrolling.
        recyclerView.layoutManager?.isItemPrefetchEnabled = true
        // Set after the adapter is attached, so item callbacks route to this fragment through
        // MediaItemListener.
        adapter?.mListener = MediaItemListener(this, 0)
    }

    fun toggleActionView() {
        // The open state is the global AppFlags.isActionViewOpen, not a field of this fragment.
        // beginDelayedTransition animates the visibility change that follows, and closing also
        // clears actionType.
        if (AppFlags.isActionViewOpen) {
            TransitionManager.beginDelayedTransition(_binding.clViewActions)
            actionType = null
            AppFlags.isActionViewOpen = false
            ViewUtils.hide(_binding.clViewActions)
        } else {
            TransitionManager.beginDelayedTransition(_binding.clViewActions)
            AppFlags.isActionViewOpen = true
            ViewUtils.show(_binding.clViewActions)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reset on every creation so that a new fragment does not start in selection mode.
        AppFlags.hasAndroid9 = false
        mActivity = requireActivity()
        mContext = requireContext()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // Inflates with the fragment's own layoutInflater and no parent, then returns the root as
        // the fragment's view.
        _binding = FragmentPhotosBinding.inflate(layoutInflater)
        return _binding.root
    }

    override fun onDestroy() {
        // removeCallbacksAndMessages(null) drops every pending message and callback on each of
        // these three MainActivity handlers.
        MainActivity.permissionGrantHandler.removeCallbacksAndMessages(null)
        MainActivity.mode1Handler.removeCallbacksAndMessages(null)
        MainActivity.mode1Handler5555.removeCallbacksAndMessages(null)
        // Unregistered and nulled here, matching the single registration in onResume.
        contentObserver?.let { mActivity.contentResolver.unregisterContentObserver(it) }
        contentObserver = null
        super.onDestroy()

    }

    override fun onPause() {
        super.onPause()
        // Dismisses a still showing progress dialog when the fragment is paused.
        if (AppDialogs.progressDialog?.isShowing == true) {
            AppDialogs.progressDialog?.dismiss()

        }
    }
    override fun onResume() {
        super.onResume()

        // Register observer once; it is released in onDestroy
        if (contentObserver != null) return
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        // Change callbacks are delivered on the main looper.
        val observer = ContentChangeObserver(uri, this, Handler(Looper.getMainLooper()), 2)
        // Passing true also reports changes to individual items under the images uri.
        mActivity.contentResolver.registerContentObserver(uri, true, observer)
        // Stored so that later onResume calls return early instead of registering again.
        contentObserver = observer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These MainActivity handlers are replaced with ones bound to this fragment, and they
        // deliver on the main thread.
        MainActivity.permissionGrantHandler2 = Handler(Looper.getMainLooper(), TrashResultHandler(this, 0))
        MainActivity.mode1ExitHandler = Handler(Looper.getMainLooper(), TrashResultHandler(this, 1))
        MainActivity.mode1Handler5555 = Handler(Looper.getMainLooper(), TrashResultHandler(this, 3))

        // Stored names are parsed with valueOf, and an unknown name throws
        // IllegalArgumentException, which falls back to the default. Example: "LIST_VIEW" gives
        // LIST_VIEW, and any unrecognised text gives GRID_VIEW. The two sort settings below follow
        // the same rule.
        val storedViewType = PreferenceStore.getString(mActivity, "viewTypePhotos8422")
        viewType = try {
            ViewMode.valueOf(storedViewType)
        } catch (e: IllegalArgumentException) {
            ViewMode.GRID_VIEW
        }

        val storedSortBy = PreferenceStore.getString(mActivity, "sortTypePhotos9652")
        sortBy = try {
            SortField.valueOf(storedSortBy)
        } catch (e: IllegalArgumentException) {
            SortField.DATE_MODIFIED
        }

        val storedSortOrder = PreferenceStore.getString(mActivity, "sortOrderPhotos6321")
        sortOrder = try {
            SortOrder.valueOf(storedSortOrder)
        } catch (e: IllegalArgumentException) {
            SortOrder.DESCENDING
        }

        // -1 marks a missing value and becomes 3. Example: a stored 4 gives four columns.
        val storedColumnCount = PreferenceStore.getInt(mActivity, "columnCountPhotos444", -1)
        columnCount = if (storedColumnCount == -1) 3 else storedColumnCount
        checkPermissionsAndLoad()
        viewLifecycleOwner.lifecycleScope.launch {
            // Collected in the view's lifecycle scope, so collection stops when the view is
            // destroyed. While loading, the shimmer matching viewType shows and the list is
            // hidden.
            photosViewModel.isLoading.collectLatest { isLoading ->
                if (isLoading) {
                    if (viewType == ViewMode.LIST_VIEW) {
                        ViewUtils.show(_binding.shimmerListViewContainer)
                        ViewUtils.hide(_binding.shimmerGridViewContainer)
                    } else {
                        ViewUtils.show(_binding.shimmerGridViewContainer)
                        ViewUtils.hide(_binding.shimmerListViewContainer)
                    }
                    ViewUtils.hide(_binding.rvPhotoItems)
                    ViewUtils.hide(_binding.rlNoData)

                } else {
                    // Both branches hide rlNoData; only the albums collector below shows the empty
                    // state.
                    ViewUtils.hide(_binding.shimmerGridViewContainer)
                    ViewUtils.hide(_binding.shimmerListViewContainer)
                    ViewUtils.show(_binding.rvPhotoItems)
                    ViewUtils.hide(_binding.rlNoData)
                }
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            photosViewModel.albums.collectLatest { albumList ->
                if (!isAdded) return@collectLatest
                if (albumList.isNotEmpty()) {
                    ViewUtils.hide(_binding.shimmerGridViewContainer)
                    ViewUtils.hide(_binding.shimmerListViewContainer)
                    ViewUtils.show(_binding.rvPhotoItems)
                    ViewUtils.hide(_binding.rlNoData)
                    // Each non-empty emission builds a new adapter and layout manager, which then
                    // gets the date-grouped list.
                    setupRecycler()
                    albums = albumList.toMutableList()
                    // Its photos (without date headers) become mediaItems, which selection works on.
                    mediaItems = albums.filterIsInstance<MediaItem>()
                    adapter?.differ?.submitList(albums)
                } else if (!photosViewModel.isLoading.value) {
                    ViewUtils.hide(_binding.shimmerGridViewContainer)
                    ViewUtils.hide(_binding.shimmerListViewContainer)
                    ViewUtils.hide(_binding.rvPhotoItems)
                    ViewUtils.show(_binding.rlNoData)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch { FlowSubscribeCoroutine(this@PhotoGalleryFragment)() }
        // Uses the fragment's lifecycleScope, not the view's, so initialization is not cancelled
        // when only the view is destroyed.
        lifecycleScope.launch {
            photosViewModel.initialize(mContext)

        }

        // Added on each onViewCreated, once for each new RecyclerView instance.
        _binding.rvPhotoItems.addOnScrollListener(ScrollTopVisibilityListener(this, 1))
        _binding.ivScrollTop.setOnClickListener(ScrollToTopClickListener(this, 1))

        // The Activity Result API requires registration before the fragment is started, and
        // onViewCreated runs before onStart.
        writeRequestLauncher = registerForActivityResult(OpenDocumentTreeContract(4), CallbackDispatcher(this, 6))
        pickerLauncher =
            registerForActivityResult(ActivityResultContracts.OpenDocumentTree()) { uri: Uri? ->
                val parentDir = uri?.let { DocumentFile.fromTreeUri(mContext, it) }
                if (parentDir != null) {
                    // When the tree is not writable, a permission-denied toast is shown instead.
                    if (parentDir.canWrite()) {
                        // The file work runs on the IO dispatcher, while the success and error
                        // callbacks switch to Main before touching the UI.
                        lifecycleScope.launch(Dispatchers.IO) {
                            try {
                                MediaUtils.performFileAction(
                                    mActivity,
                                    selectedItems,
                                    if (actionType == "copyTo") parentDir
                                    else null,
                                    actionType.toString(),
                                    onSuccess = {
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            photosViewModel.onRefresh(mContext, true)
                                            // Clearing after the refresh also leaves selection
                                            // mode.
                                            clearSelection()
                                        }
                                    },
                                    onError = {
                                        lifecycleScope.launch(Dispatchers.Main) {
                                            MediaUtils.showToast(mActivity, it)
                                        }
                                    },
                                )

                            } catch (e: Exception) {
                            }
                        }
                    } else
                        MediaUtils.showToast(
                            mContext, mContext.getString(R.string.permission_denied)
                        )

                }

                // Re-enabled after every result, including a cancelled picker.
                _binding.btnActionView.isClickable = true
            }
        // The local copy is shared by the four NavClickListeners; the last argument picks each
        // one's action.
        val photosBinding = _binding
        photosBinding.ivSearch.setOnClickListener(
            NavClickListener(
                this,
                photosBinding,
                0
            )
        )
        photosBinding.ivWhatsAppStatus.setOnClickListener(
            NavClickListener(
                this,
                photosBinding,
                1
            )
        )
        photosBinding.ivCamera.setOnClickListener(
            NavClickListener(
                this,
                photosBinding,
                2
            )
        )
        photosBinding.ivMore.setOnClickListener(
            NavClickListener(
                this,
                photosBinding,
                3
            )
        )
        // Fills the counters and attaches the selection toolbar's listeners once the view exists.
        updateSelectionCount()

        MainActivity.mode1Handler = Handler(Looper.getMainLooper(), TrashResultHandler(this, 2))

        // Built from the activity's inflater; each menu entry below routes its id through
        // onMenuItemClicked.
        menuPopup = GalleryMenuPopup(mActivity.layoutInflater)
        menuPopup?.contentView

        // Set up item click listeners
        menuPopup?.let { popup ->
            val binding = popup.binding
            popup.setMenuItemClickListener(binding.menuItemSortBy) {
                onMenuItemClicked(R.id.menuItemSortBy)
            }

            popup.setMenuItemClickListener(binding.menuItemSecureAlbums) {
                onMenuItemClicked(R.id.menuItemSecureAlbums)
            }

            popup.setMenuItemClickListener(binding.menuItemFavorites) {
                onMenuItemClicked(R.id.menuItemFavorites)
            }

            popup.setMenuItemClickListener(binding.menuItemRecycleBin) {
                onMenuItemClicked(R.id.menuItemRecycleBin)
            }

            popup.setMenuItemClickListener(binding.menuItemColumnCount) {
                onMenuItemClicked(R.id.menuItemColumnCount)
            }

            popup.setMenuItemClickListener(binding.menuItemSetting) {
                onMenuItemClicked(R.id.menuItemSetting)
            }
        }
    }

    /**
     * The photos currently loaded for this tab (media items only, no date headers).
     */
    var visibleItems: MutableList<MediaItem> = ArrayList()
}
