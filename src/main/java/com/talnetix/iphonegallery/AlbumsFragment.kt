/*
 * Shows the device's images and videos grouped into albums as a three-column grid or a list, with
 * a multi-select mode and an overflow menu for sorting, view type, secure albums, favourites,
 * recycle bin and settings. onCreate captures the activity and context. onViewCreated then
 * restores the saved view type, sort field and order, wires the toolbar buttons, popup menu,
 * scroll listener and main-looper handlers, and starts the flow collectors and the album load.
 * folderItems is the list shown, and selectedItems holds the chosen entries; toggleItemSelection,
 * the select-all button and exitSelectionMode keep each FolderItem's isSelected flag in step with
 * membership in selectedItems. onResume registers MediaStore content observers once, and onDestroy
 * unregisters them.
 */
package com.talnetix.iphonegallery

import android.Manifest
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.talnetix.iphonegallery.AppDialogs.progressDialog
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.database.FavoritesDao
import com.talnetix.iphonegallery.model.FolderItem
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.FavoritesActivity
import com.talnetix.iphonegallery.ui.activity.MainActivity
import com.talnetix.iphonegallery.ui.activity.SettingActivity
import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity

import dagger.hilt.android.AndroidEntryPoint

import java.util.concurrent.atomic.AtomicBoolean
import javax.inject.Inject

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AlbumsFragment : Hilt_AlbumsFragment() {

    /**
     * Assigned in onCreateView and never reset, so it refers to the most recently inflated view;
     * reading it before onCreateView throws UninitializedPropertyAccessException.
     */
    lateinit var _binding: FragmentAlbumsBinding

    /**
     * Created by setupRecyclerView; the select-all button, exitSelectionMode, toggleItemSelection
     * and the view-type change all touch it, so setupRecyclerView must have run first or the
     * lateinit access throws.
     */
    lateinit var albumsAdapter: AlbumsAdapter

    /**
     * The viewModels() delegate scopes the view model to this fragment, so it outlives
     * configuration changes for as long as the fragment's ViewModelStore does.
     */
    val viewModel: AlbumsViewModel by viewModels()
    /**
     * Stays null until onViewCreated builds it, and every use goes through a safe call.
     */
    var popupMenu: GalleryMenuPopup? = null

    /**
     * Both are set in onCreate from requireActivity and requireContext, so they are usable from
     * then on for permission checks, preferences, dialogs and the content resolver.
     */
    lateinit var mActivity: FragmentActivity
    lateinit var mContext: Context

    /**
     * Hilt fills this in when the fragment is attached, before onCreate runs.
     */
    @Inject
    lateinit var favoritesDao: FavoritesDao

    /**
     * These defaults apply until onViewCreated reads the saved names, and again whenever a saved
     * name is not a constant of the enum.
     */
    var viewType: ViewMode = ViewMode.GRID_VIEW
    var sortType: SortField = SortField.DATE_MODIFIED
    var sortOrder: SortOrder = SortOrder.DESCENDING

    /**
     * Positions handed to toggleItemSelection index straight into this list.
     */
    var folderItems: MutableList<FolderItem> = mutableListOf()
    val isLoading = AtomicBoolean(false)
    /**
     * Holds the same FolderItem objects as folderItems. contains and remove rely on FolderItem
     * equality, and "all selected" is judged by comparing the two sizes.
     */
    val selectedItems: MutableList<FolderItem> = mutableListOf()
    var albumList: MutableList<MediaItem> = mutableListOf()
    /**
     * These stay null until the first onResume; a non-null imageObserver marks both as registered.
     */
    private var imageObserver: ContentChangeObserver? = null
    private var videoObserver: ContentChangeObserver? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflates with the fragment's own layoutInflater and without attaching to the container;
        // the binding root becomes the fragment's view.
        _binding = FragmentAlbumsBinding.inflate(layoutInflater)
        return _binding.root
    }

    /**
     * onCreate runs before onCreateView and onViewCreated, so mActivity and mContext are ready for
     * them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         // hasAndroid6 (album selection mode) starts false on every creation. It is the value
         // later passed to the bottom layout update.
         AppFlags.hasAndroid6= false
        mActivity = requireActivity()
        mContext = requireContext()
    }



    /**
     * On Android 13 and later, both READ_MEDIA_VIDEO and READ_MEDIA_IMAGES must be granted; on
     * earlier versions, both WRITE_EXTERNAL_STORAGE and READ_EXTERNAL_STORAGE. If any one is
     * missing, nothing is loaded here.
     */
    fun loadMediaWithPermission() {
        val hasPermission = if (AppFlags.isAndroid13OrLater()) {
            val videoPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_VIDEO)
            val imagePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_MEDIA_IMAGES)
            videoPermission == android.content.pm.PackageManager.PERMISSION_GRANTED && imagePermission == android.content.pm.PackageManager.PERMISSION_GRANTED
        } else {
            val writePermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            val readPermission = ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE)
            writePermission == android.content.pm.PackageManager.PERMISSION_GRANTED && readPermission == android.content.pm.PackageManager.PERMISSION_GRANTED
        }

        if (hasPermission) {
            // loadAlbums runs on the IO dispatcher in a scope of its own, and the caller returns
            // without waiting for it.
            CoroutineScope(Dispatchers.IO).launch {
                viewModel.loadAlbums()
            }
        }
    }


    /**
     * Each call builds a fresh adapter and click listener that replace the old ones, so the caller
     * has to resubmit folderItems afterwards, as the view-type change does. LIST_VIEW gives a
     * LinearLayoutManager; any other mode gives a three-column grid.
     */
    fun setupRecyclerView() {
        _binding.rvAlbumsMedia.apply {
            albumsAdapter = AlbumsAdapter(this@AlbumsFragment)
            layoutManager = if (viewType == ViewMode.LIST_VIEW) {
                LinearLayoutManager(mActivity)
            } else {
                GridLayoutManager(mActivity, 3)
            }
            adapter = albumsAdapter
            layoutManager?.isItemPrefetchEnabled = true
            // The position indexes folderItems directly. Outside selection mode a tap opens the
            // album. In selection mode taps toggle selection instead.
            albumsAdapter.mListener = ItemClickListener3(this@AlbumsFragment, 6)
        }
    }

    /**
     * Writes the selected and total counts, picks the select-all icon, and rebinds the scroll-top,
     * select-all, delete and share listeners on every call, replacing the earlier ones.
     */
    fun updateSelectionCounter() {
        _binding.apply {
            tvSelectedItems.text = selectedItems.size.toString()
            tvTotalItem.text = folderItems.size.toString()
            // Example: 3 of 3 selected shows the selected double tick, and 2 of 3 shows the normal
            // one. Two empty lists also compare equal, which gives the selected icon.
            if (selectedItems.size == folderItems.size) {
                ivSelectAll.setImageResource(R.drawable.ic_double_tick_selected)
            } else {
                ivSelectAll.setImageResource(R.drawable.ic_double_tick_normal)
            }
            ivScrollTop.setOnClickListener {
                rvAlbumsMedia.scrollToPosition(0)
            }
            ivSelectAll.setOnClick {
                // When everything is already selected, the tap clears the selection and leaves
                // selection mode, much as exitSelectionMode does, but it runs the bottom-layout
                // runnable in place instead of through runOnUiThread.
                if (selectedItems.size == folderItems.size) {
                    selectedItems.clear()
                    AppFlags.hasAndroid6 = false
                    for (i in folderItems.indices) {
                        if (folderItems[i].isSelected) {
                            folderItems[i].isSelected = false
                        }
                    }

                    albumsAdapter.notifyDataSetChanged()
                    toolbarSelectedMode.hide()
                    toolBarMain.show()
                    ivSelectAll.setImageResource(R.drawable.ic_double_tick_normal)
                    // Passes false here, because the flag was reset a few lines above.
                    BottomLayoutRunnable2(this@AlbumsFragment, AppFlags.hasAndroid6, 0).run()
                } else {
                    // Otherwise every album is selected. Clearing selectedItems before addAll
                    // keeps duplicates out. Example: with 2 of 5 selected, the list is cleared,
                    // then 5 items are added, so 5 == 5 and the recursive updateSelectionCounter
                    // call shows the selected icon.
                    selectedItems.clear()
                    selectedItems.addAll(folderItems)
                    for (i in folderItems.indices) {
                        if (!folderItems[i].isSelected) {
                            folderItems[i].isSelected = true
                        }
                    }
                    albumsAdapter.notifyDataSetChanged()
                    updateSelectionCounter()
                }
            }
            linearLayoutDelete.setOnClick(ViewActionLambda(this@AlbumsFragment, 2))
            linearLayoutShare.setOnClick(ViewActionLambda(this@AlbumsFragment, 1))
        }
    }
    /**
     * Empties selectedItems, clears every isSelected flag and resets the mode flag before
     * redrawing, so the adapter sees no selected rows. It then swaps back to the main toolbar.
     */
    fun exitSelectionMode() {
        _binding.apply {
            selectedItems.clear()
            for (i in folderItems.indices) {
                if (folderItems[i].isSelected) {
                    folderItems[i].isSelected = false
                }
            }
            AppFlags.hasAndroid6= false

            albumsAdapter.notifyDataSetChanged()
            toolbarSelectedMode.hide()
            toolBarMain.show()
            ivSelectAll.setImageResource(R.drawable.ic_double_tick_normal)
            // The flag is copied into a local before the runnable is handed over. runOnUiThread
            // runs it at once on the main thread and posts it otherwise. If the fragment is
            // detached, activity is null and the bottom layout is not updated.
            val isSelectionMode = AppFlags.hasAndroid6
            activity?.runOnUiThread {
                BottomLayoutRunnable2(this@AlbumsFragment, isSelectionMode, 0).run()
            }
        }
    }




    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each read falls back to its default when valueOf throws IllegalArgumentException because
        // the stored text is not a constant name.
        viewType = try {
            ViewMode.valueOf(PreferenceStore.getString(mActivity, "viewType123945"))
        } catch (e: IllegalArgumentException) {
            ViewMode.GRID_VIEW
        }
        sortType = try {
            SortField.valueOf(PreferenceStore.getString(mActivity, "sortType62161"))
        } catch (e: IllegalArgumentException) {
            SortField.DATE_MODIFIED
        }
        sortOrder = try {
            SortOrder.valueOf(PreferenceStore.getString(mActivity, "sortOrder362623"))
        } catch (e: IllegalArgumentException) {
            SortOrder.DESCENDING
        }
        _binding.ivCamera.setOnClickListener(NavClickListener2(this, _binding, 2))
        _binding.ivSearch.setOnClickListener(NavClickListener2(this, _binding, 0))
        _binding.ivMore.setOnClickListener(NavClickListener2(this, _binding, 3))
        _binding.ivWhatsAppStatus.setOnClickListener(NavClickListener2(this, _binding, 1))
        loadMediaWithPermission()
        // These handlers live on the main looper, so MainActivity's messages run their callbacks
        // on the UI thread: 6565 (permission granted) reloads, 7777 (back in selection mode)
        // leaves selection mode.
        MainActivity.permissionGrantHandler = Handler(Looper.getMainLooper(), MessageHandlerCallback(this, 0))

        MainActivity.exitAdHandler = Handler(Looper.getMainLooper(), MessageHandlerCallback(this, 1))

        // The ivMore listener above shows popupMenu once it is assigned here; clicks are
        // dispatched only after onViewCreated returns.
        popupMenu = GalleryMenuPopup(mActivity.layoutInflater).apply { contentView }
        popupMenu?.run {
            setMenuItemClickListener(binding.menuItemSortBy, MenuActionLambda(this@AlbumsFragment, 1))
            setMenuItemClickListener(binding.menuItemChangeView, MenuActionLambda(this@AlbumsFragment, 2))
            setMenuItemClickListener(binding.menuItemSecureAlbums, MenuActionLambda(this@AlbumsFragment, 3))
            setMenuItemClickListener(binding.menuItemFavorites, MenuActionLambda(this@AlbumsFragment, 4))
            setMenuItemClickListener(binding.menuItemRecycleBin, MenuActionLambda(this@AlbumsFragment, 5))
            setMenuItemClickListener(binding.menuItemSetting, MenuActionLambda(this@AlbumsFragment, 0))

        }
        // Only the shimmer container that matches the restored layout is made visible.
        when (viewType) {
            ViewMode.GRID_VIEW -> _binding.shimmerGridViewContainer.visibility = View.VISIBLE
            ViewMode.LIST_VIEW -> _binding.shimmerListViewContainer.visibility = View.VISIBLE
        }
        // The albums state renders the folder list; the favourites list is kept for deletes.
        viewLifecycleOwner.lifecycleScope.launch { MediaFlowCollectLambda(this@AlbumsFragment).collect() }
        viewLifecycleOwner.lifecycleScope.launch { CollectAlbumsLambda(this@AlbumsFragment)() }
        // The scroll-to-top button shows once the list has moved past its first rows.
        _binding.rvAlbumsMedia.addOnScrollListener(ScrollTopListener(this, 0))

        // The back arrow on the selection toolbar leaves selection mode.
        _binding.ivBackSelectedMode.setOnClickListener {
            exitSelectionMode()
        }

        // 1232: the system trash or delete request for the selected albums succeeded.
        MainActivity.mode0Handler = Handler(Looper.getMainLooper(), MessageHandlerCallback(this, 2))


    }

    override fun onResume() {
        super.onResume()
        // Registered once and released in onDestroy, so changes made while the tab is paused
        // still reload it.
        if (imageObserver != null) return
        val imageUri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val videoUri: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        // Each observer gets its own main-looper Handler, so its change callbacks are delivered on
        // the UI thread.
        val imageObserver = ContentChangeObserver(imageUri, this, Handler(Looper.getMainLooper()), 1)

        val videoObserver = ContentChangeObserver(videoUri, this, Handler(Looper.getMainLooper()), 1)
        // With notifyForDescendants set to true, changes to any individual item URI under these
        // tables also trigger the observer.
        mActivity.contentResolver.registerContentObserver(imageUri, true, imageObserver)
        mActivity.contentResolver.registerContentObserver(videoUri, true, videoObserver)
        this.imageObserver = imageObserver
        this.videoObserver = videoObserver
    }

    override fun onPause() {
        super.onPause()
        // A progress dialog that is still showing is dismissed whenever the fragment pauses.
        progressDialog?.run { if (isShowing) dismiss() }
    }

    /**
     * The observers are unregistered before super.onDestroy. Setting them back to null restores
     * the state that onResume checks before registering.
     */
    override fun onDestroy() {
        MainActivity.permissionGrantHandler.removeCallbacksAndMessages(null)
        imageObserver?.let { mActivity.contentResolver.unregisterContentObserver(it) }
        videoObserver?.let { mActivity.contentResolver.unregisterContentObserver(it) }
        imageObserver = null
        videoObserver = null
        super.onDestroy()
    }

    /**
     * Dispatches on the menu row's view id; any other id does nothing.
     */
    fun onMenuItemClick(id: Int) {
        when (id) {
            R.id.menuItemSortBy -> {
                AppDialogs.showSortDialog(mActivity, sortType, sortOrder, SortChangeFunction(this, 0))
            }
            R.id.menuItemChangeView -> {
                val context: Context = mActivity
                val currentViewType = viewType
                // Saves the chosen mode, rebuilds the adapter and layout manager through
                // setupRecyclerView, shows the shimmer that matches the new mode, then resubmits
                // folderItems to the new adapter. Example: going from GRID to LIST installs a
                // LinearLayoutManager and shows the list shimmer.
                val onViewChanged: (ViewMode) -> Unit = { newViewType ->
                    viewType = newViewType
                    PreferenceStore.putString(mActivity, "viewType123945", newViewType.name)
                    when (viewType) {
                        ViewMode.GRID_VIEW -> {
                            setupRecyclerView()
                            _binding.shimmerGridViewContainer.show()
                            _binding.shimmerListViewContainer.hide()
                        }
                        ViewMode.LIST_VIEW -> {
                            setupRecyclerView()
                            _binding.shimmerGridViewContainer.hide()
                            _binding.shimmerListViewContainer.show()
                        }
                    }
                    albumsAdapter.differ.submitList(folderItems as List<Any>)
                    albumsAdapter.notifyDataSetChanged()
                }

                AppOpenManager.isShowingAd = true
                val dialog = Dialog(context, R.style.AppCompatAlertDialogStyleBigForSort)
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                // ColorDrawable(0) is fully transparent, so only the inflated layout's own
                // backgrounds are visible around a full-screen window.
                dialog.window?.setBackgroundDrawable(ColorDrawable(0))
                dialog.setCancelable(true)
                val dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_change_view_type, null, false)
                val llGridView = dialogView.findViewById<LinearLayout>(R.id.llGridView)
                val llListView = dialogView.findViewById<LinearLayout>(R.id.llListView)
                val ivGridView = dialogView.findViewById<ImageView>(R.id.ivGridView)
                val ivListView = dialogView.findViewById<ImageView>(R.id.ivListView)
                val tvGridView = dialogView.findViewById<TextView>(R.id.tvGridView)
                val tvListView = dialogView.findViewById<TextView>(R.id.tvListView)
                val clCancel = dialogView.findViewById<ConstraintLayout>(R.id.clCancel)
                val clOk = dialogView.findViewById<ConstraintLayout>(R.id.clOk)

                // The choice is only applied when the user confirms with OK
                var selectedViewType = currentViewType
                // The dialog opens with the current mode highlighted, and tapping either row moves
                // the highlight without applying it.
                updateViewTypeUi(llGridView, llListView, ivGridView, context, ivListView, tvGridView, tvListView, currentViewType)
                llGridView.setOnClickListener {
                    selectedViewType = ViewMode.GRID_VIEW
                    updateViewTypeUi(llGridView, llListView, ivGridView, context, ivListView, tvGridView, tvListView, selectedViewType)
                }
                llListView.setOnClickListener {
                    selectedViewType = ViewMode.LIST_VIEW
                    updateViewTypeUi(llGridView, llListView, ivGridView, context, ivListView, tvGridView, tvListView, selectedViewType)
                }
                // Cancel, like dismissing through back or an outside tap, since the dialog is
                // cancelable, closes without changing the mode.
                clCancel.setOnClickListener { dialog.dismiss() }
                clOk!!.setOnClick {
                    onViewChanged(selectedViewType)
                    dialog.dismiss()
                }
                dialog.setContentView(dialogView)
                dialog.show()
            }
            R.id.menuItemSecureAlbums -> {
                // Reads the flag from the "PhotoGallery" preferences. When it is false,
                // LockFolderActivity is opened.
                val isSecurePasswordSet782 = mContext.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                    .getBoolean("isSecurePasswordSet782", false)
                if (isSecurePasswordSet782) {
                    val lockType = mContext.getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE)
                        .getString("lockType591", "")

                    // A stored lockType of "Pattern" opens PatternActivity; any other value, or a
                    // missing one, opens PinActivity. Both receive isFrom = "viewHidden".
                    if (lockType ?: "" == "Pattern") {
                        mActivity.startActivity(Intent(mActivity, PatternActivity::class.java).putExtra("isFrom", "viewHidden"))
                    } else {
                        mActivity.startActivity(Intent(mActivity, PinActivity::class.java).putExtra("isFrom", "viewHidden"))
                    }
                } else {
                    mActivity.startActivity(Intent(mActivity, LockFolderActivity::class.java))
                }
            }
            R.id.menuItemFavorites -> launchActivity(FavoritesActivity::class.java)
            R.id.menuItemRecycleBin -> launchActivity(RecycleBinActivity::class.java)
            R.id.menuItemSetting -> launchActivity(SettingActivity::class.java)
        }
    }

    fun launchActivity(activityClass: Class<*>) {
        // Uses the fragment's startActivity with the hosting activity as the Intent's context.
        startActivity(Intent(activity, activityClass))
    }

    companion object {
        /**
         * Takes the fragment explicitly and runs in its scope to reach its state.
         */
        fun toggleItemSelection(viewProvider: AlbumsFragment, position: Int) {
            viewProvider.run {
                // A position of -1, the value of RecyclerView.NO_POSITION, is ignored. Any other
                // position must lie inside folderItems or the lookup throws.
                if (position == -1) return
                // Membership in selectedItems decides the direction. Example: an unselected album
                // at position 2 is added and flagged true, and a second tap removes it and flags
                // it false.
                if (selectedItems.contains(folderItems[position])) {
                    selectedItems.remove(folderItems[position])
                    folderItems[position].isSelected = false
                } else {
                    selectedItems.add(folderItems[position])
                    folderItems[position].isSelected = true
                }
                albumsAdapter.notifyDataSetChanged()
                // Removing the last selected album leaves selection mode before the counter
                // refresh, so both the selection list and the flags are already cleared when the
                // counts are written.
                if (selectedItems.isEmpty()) exitSelectionMode()
                updateSelectionCounter()
            }
        }


    }

    /**
     * Marks the chosen option of the view-type dialog: its row gets the highlighted background
     * and dark icon and label, the other row the plain background and white icon and label.
     */
    fun updateViewTypeUi(
        llGridView: LinearLayout,
        llListView: LinearLayout,
        ivGridView: ImageView,
        context: Context,
        ivListView: ImageView,
        tvGridView: TextView,
        tvListView: TextView,
        selected: ViewMode
    ) {
        // Both rows are set on every call, so switching the choice also undoes the previous row's
        // highlight.
        val gridSelected = selected == ViewMode.GRID_VIEW
        val selectedColor = ContextCompat.getColor(context, R.color.black)
        val plainColor = ContextCompat.getColor(context, R.color.white)
        llGridView.setBackgroundResource(if (gridSelected) R.drawable.bg_yellow_10 else R.drawable.bg_dark_grey_10)
        llListView.setBackgroundResource(if (gridSelected) R.drawable.bg_dark_grey_10 else R.drawable.bg_yellow_10)
        ivGridView.setColorFilter(if (gridSelected) selectedColor else plainColor)
        ivListView.setColorFilter(if (gridSelected) plainColor else selectedColor)
        tvGridView.setTextColor(if (gridSelected) selectedColor else plainColor)
        tvListView.setTextColor(if (gridSelected) plainColor else selectedColor)
    }
}
