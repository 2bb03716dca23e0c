/*
 * Shows the media that sits in the system trash in a three-column grid, and lets the user select
 * items with a long press and then restore them or delete them permanently through MediaStore
 * requests, which need Android 11 or later. loadMediaItems reads the bin on the IO dispatcher and
 * swaps in the new list on the main thread. Selection state lives in two places that must agree:
 * the selectedItems list and the isSelected flag on each MediaItem. The system confirmation
 * dialogs report back through onActivityResult, where request code 5456 means restore and 1232
 * means delete. Image and video content observers are registered once in onResume and released in
 * onDestroy.
 */
package com.talnetix.iphonegallery.ui.activity.recyclebin

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.MediaStore
import android.view.View

import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager

import com.talnetix.iphonegallery.AppDialogs
import com.talnetix.iphonegallery.BaseActivity2
import com.talnetix.iphonegallery.ContentChangeObserver
import com.talnetix.iphonegallery.FileCopier
import com.talnetix.iphonegallery.GalleryGridBinding
import com.talnetix.iphonegallery.LanguagePrefs
import com.talnetix.iphonegallery.LocaleContextWrapper
import com.talnetix.iphonegallery.MainApplication
import com.talnetix.iphonegallery.DialogAction
import com.talnetix.iphonegallery.MediaGridAdapter2
import com.talnetix.iphonegallery.R
import com.talnetix.iphonegallery.ScreenBindingFactory
import com.talnetix.iphonegallery.RecycleBinDataHelper
import com.talnetix.iphonegallery.AppFlags
import com.talnetix.iphonegallery.SpacingItemDecoration
import com.talnetix.iphonegallery.hide
import com.talnetix.iphonegallery.CommonHelpers.logEventChecked
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.setOptimizedClick
import com.talnetix.iphonegallery.setSystemBarColor
import com.talnetix.iphonegallery.show
import com.talnetix.iphonegallery.MediaUtils.showCustomToast
import com.talnetix.iphonegallery.toMediaItems

import dagger.hilt.android.AndroidEntryPoint

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@AndroidEntryPoint
class RecycleBinActivity : Hilt_RecycleBinActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
        /** The selection count ContentChangeObserver reads on a change. */
        @JvmField var selectedCount = 0
    }
    /**
     * Set to true by the first long press and back to false only by clearSelection; while true, a
     * tap toggles an item instead of calling DialogAction.
     */
    var isSelectionMode = false

    lateinit var recycleBinAdapter: MediaGridAdapter2
    /**
     * Replaced as a whole on every load; adapter positions index into it, so it must stay the same
     * list that was last submitted to the adapter.
     */
    var mediaItems = mutableListOf<MediaItem>()
    /**
     * Holds the same object instances as mediaItems, so contains and remove depend on MediaItem
     * equality.
     */
    val selectedItems = mutableListOf<MediaItem>()
    /**
     * Lazy, so the binding is built on first access from createView or setupScreen and then
     * reused.
     */
    val binding: GalleryGridBinding by lazy {
        ScreenBindingFactory(this, 8)() as GalleryGridBinding
    }
    val viewModel: FileCopier by viewModels()
    private var registeredImageObserver: ContentChangeObserver? = null
    private var registeredVideoObserver: ContentChangeObserver? = null

    /**
     * Clears both copies of the selection state, then redraws every cell because any flag may have
     * changed. It needs recycleBinAdapter, so it must not run before setupScreen.
     */
    fun clearSelection() {
        selectedItems.clear()
        mediaItems.forEach {
            if (it.isSelected) {
                it.isSelected = false
            }
        }
        isSelectionMode = false
        recycleBinAdapter.notifyDataSetChanged()
        binding.clMainToolbar.show()
        binding.clSelectionToolbar.hide()
    }

    override fun setupScreen() {
        setSystemBarColor(
            this@RecycleBinActivity, ContextCompat.getColor(
                this@RecycleBinActivity, R.color.bg_color
            )
        )

        binding.recyclerView.apply {
            // Both callbacks receive an adapter position; outside selection mode a tap calls
            // DialogAction with null and that position.
            recycleBinAdapter = MediaGridAdapter2(
                onClick = { index ->
                    if (isSelectionMode) toggleSelection(index)
                    else DialogAction(this@RecycleBinActivity, 0).invoke(null, index)
                },
                onLongClick = { index ->
                    if (!isSelectionMode) {
                        // The first long press switches toolbars and enters selection mode; the
                        // toggleSelection below then marks that same item, so it becomes the first
                        // selection.
                        isSelectionMode = true
                        binding.clMainToolbar.hide()
                        binding.clSelectionToolbar.show()
                    }
                    toggleSelection(index)
                },
            )
            layoutManager = GridLayoutManager(context, 3)
            adapter = recycleBinAdapter
            setHasFixedSize(false)
            addItemDecoration(SpacingItemDecoration())
        }
        // Runs after the adapter is assigned, because the main-thread step of loadMediaItems calls
        // recycleBinAdapter.
        loadMediaItems()
        CoroutineScope(Dispatchers.Main).launch {
            binding.clMainToolbar.show()
            binding.clSelectionToolbar.hide()
        }
        binding.apply {
            // The notice appears only below Android 11, where the SDK checks make the delete and
            // restore buttons do nothing.
            when (AppFlags.isAndroid11OrLater()) {
                true -> binding.clNotice.hide()
                false -> binding.clNotice.show()
            }

            ivBack.setOptimizedClick {
                onBackPressed()
            }
            btnGotIt.setOptimizedClick {
                clNotice.hide()
            }
            btnDeleteAll.setOptimizedClick {
                // Asks the system to permanently delete every item in the bin
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && mediaItems.isNotEmpty()) {
                    val request = MediaStore.createDeleteRequest(
                        contentResolver, mediaItems.mapNotNull { it.uri }
                    )
                    // Nothing is removed here; only the user's confirmation in the system dialog
                    // leads to the 1232 branch of onActivityResult.
                    startIntentSenderForResult(request.intentSender, 1232, null, 0, 0, 0)
                }
            }

            logEventChecked(
                MainApplication.analytics,
                event = "RecycleBinActivity_onCreate"
            )
        }
    }

    override fun createView(): View {
        return binding.root
    }

    /**
     * A position of -1 is ignored. Example: a long press on item 2 selects it, and a second tap on
     * it deselects it; the list is then empty, so clearSelection ends selection mode.
     */
    fun toggleSelection(position: Int) {
        if (position == -1)
            return
        if (selectedItems.contains(mediaItems[position])) {
            selectedItems.remove(mediaItems[position])
            mediaItems[position].isSelected = false
        } else {
            selectedItems.add(mediaItems[position])
            mediaItems[position].isSelected = true
        }
        recycleBinAdapter.notifyDataSetChanged()

        if (selectedItems.isEmpty())
            clearSelection()
        // Listeners are rebound on every toggle, and they read selectedItems when clicked, not
        // when bound. After clearSelection the title still becomes "0 selected" while its toolbar
        // is hidden.
        binding.apply {
            titleText.text = "${selectedItems.size} ${getString(R.string.selected)}"
            ivClose.setOptimizedClick { clearSelection() }
            ivDelete.setOptimizedClick {
                // Items without a uri are dropped by mapNotNull, so they are
                // never sent to the system request.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && selectedItems.isNotEmpty()) {
                    val request = MediaStore.createDeleteRequest(
                        contentResolver, selectedItems.mapNotNull { it.uri }
                    )
                    startIntentSenderForResult(request.intentSender, 1232, null, 0, 0, 0)
                }
            }
            ivRestore.setOptimizedClick {
                // Moves the selected items out of the system trash
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && selectedItems.isNotEmpty()) {
                    // Passing false to createTrashRequest takes the items out of the trash.
                    // Request code 5456 sends the result to the restore branch.
                    val request = MediaStore.createTrashRequest(
                        contentResolver, selectedItems.mapNotNull { it.uri }, false
                    )
                    startIntentSenderForResult(request.intentSender, 5456, null, 0, 0, 0)
                }
            }
        }
    }

    fun loadMediaItems() {
        // The scope is created here, so the load is not tied to this activity's lifecycle.
        CoroutineScope(Dispatchers.IO).launch {
            val items = RecycleBinDataHelper.getRecycleData().toMediaItems()
            withContext(Dispatchers.Main) {
                // Assigned before submitList so that positions from the new adapter data index
                // into the matching list.
                mediaItems = items.toMutableList()
                recycleBinAdapter.submitList(items)
            }
        }
    }

    override fun attachBaseContext(newBase: Context?) {
        val prefs = LanguagePrefs(newBase!!)
        // An empty stored language falls back to "en"; the !! throws if the system passes null.
        val langCode = prefs.getLanguage().ifEmpty { "en" }
        super.attachBaseContext(LocaleContextWrapper.wrap(newBase, langCode))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK acts, so a cancelled dialog leaves the selection as it was. The reload is
        // asynchronous, so clearSelection runs on the old list before the new one arrives.
        if (requestCode == 5456 && resultCode == RESULT_OK) {
            loadMediaItems()
            clearSelection()
            showCustomToast(this, getString(R.string.restored_successfully))
        } else if (requestCode == 1232 && resultCode == RESULT_OK) {
            loadMediaItems()
            clearSelection()
            showCustomToast(this, getString(R.string.delete_successful))
        }
    }

    override fun onBackPressed() {
        if (isSelectionMode) {
            clearSelection()
        } else {
            super.onBackPressed()
        }
        logEventChecked(
            MainApplication.analytics,
            event = "RecycleBinActivity_onBackPressed"
        )
    }

    override fun onPause() {
        super.onPause()
        // The progress dialog is shared through AppDialogs and is dismissed here so it does not
        // stay open while the screen is paused.
        if (AppDialogs.progressDialog?.isShowing == true) {
            AppDialogs.progressDialog?.dismiss()
        }
        logEventChecked(
            MainApplication.analytics,
            event = "RecycleBinActivity_onPause"
        )
    }

    override fun onResume() {
        super.onResume()

        val imageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val videoUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI

        // A new pair of observers is built on every resume, but only the first pair is registered
        // and kept; later pairs are dropped.
        val imageObserver = ContentChangeObserver(
            imageUri,
            this@RecycleBinActivity,
            Handler(Looper.getMainLooper()), 3
        )

        val videoObserver = ContentChangeObserver(
            videoUri,
            this@RecycleBinActivity,
            Handler(Looper.getMainLooper()), 3
        )

        // Registered once and released in onDestroy, so changes made on the detail screen still
        // reload the bin.
        if (registeredImageObserver == null) {
            contentResolver.registerContentObserver(imageUri, true, imageObserver)
            contentResolver.registerContentObserver(videoUri, true, videoObserver)
            registeredImageObserver = imageObserver
            registeredVideoObserver = videoObserver
        }
        logEventChecked(
            MainApplication.analytics,
            event = "RecycleBinActivity_onResume"
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the same instances that were registered, then nulls the fields so the resume
        // check would register again.
        registeredImageObserver?.let { contentResolver.unregisterContentObserver(it) }
        registeredVideoObserver?.let { contentResolver.unregisterContentObserver(it) }
        registeredImageObserver = null
        registeredVideoObserver = null
    }
}
