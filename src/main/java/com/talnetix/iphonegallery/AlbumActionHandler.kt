/*
 * Attaches click handlers to the album media screen's buttons and runs the actions behind them:
 * select all, edit, share, delete, hide in the locked folder, and a popup for copy, move, favorite
 * and properties. Most actions first check `selectedItems` and show a toast when it is empty.
 * Handlers that touch the adapter, the selection or file URIs run in main-thread coroutines. The
 * add, favorite, copy and move work is launched on IO. The popup dims the screen behind it by
 * changing the window parameters of its own root view after it is shown.
 */
package com.talnetix.iphonegallery

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PatternActivity
import com.talnetix.iphonegallery.ui.activity.securealbums.PinActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.io.File

/**
 * Call this once the screen's binding exists. Each button is optional, so `?.let` skips wiring for
 * any view the current layout lacks.
 */
fun AlbumMediaItemActivity.handleAlbumActions() {

    /** clickable button **/
    binding.rightButton?.let { rightButton ->
        ViewUtils.setOnClick(rightButton) {
            toggleViewActions()
        }
    }
    // Works as a toggle. If the adapter reports every item selected, all are cleared; otherwise
    // all are selected. Selection mode is switched on in both cases, and nothing happens when
    // `mediaAdapter` is null.
    binding.selectAllCb.let { link ->
        ViewUtils.setOnClick(link) {
            CoroutineScope(Dispatchers.Main).launch {
                isSelectOn = true
                if (mediaAdapter?.allSelected == true) {
                    mediaAdapter?.selectionList(false)
                } else {
                    mediaAdapter?.selectionList(true)
                }
            }
        }
    }


    /** visible button **/
    binding.editButton?.let { editButton ->
        ViewUtils.setOnClick(editButton) {

            // Only the first selected item is looked at, so with several items selected just
            // `selectedItems[0]` decides the outcome.
            if (selectedItems.isNotEmpty()) {

                val mediaType = selectedItems[0].mediaType

                when (mediaType) {
                    MediaType.IMAGE -> {
                        val file = File(selectedItems[0].path)
                        val imageUri = Uri.fromFile(file)
                        openEditor(imageUri)
                        clearSelection()
                    }

                    MediaType.VIDEO -> {
                        MediaUtils.showCustomToast(
                            this,
                            getString(R.string.only_photos_can_edit)
                        )
                    }

                    MediaType.GIF -> {
                        MediaUtils.showCustomToast(
                            this,
                            getString(R.string.only_photos_can_edit)
                        )
                    }

                    MediaType.SVG -> {
                        MediaUtils.showCustomToast(
                            this,
                            getString(R.string.only_photos_can_edit)
                        )
                    }

                    // Unknown media types fall through silently, with no toast.
                    MediaType.UNKNOWN -> {
                    }
                }
            } else {
                MediaUtils.showCustomToast(
                    this,
                    getString(R.string.please_select_atleast_one_item_to_edit)
                )
            }
        }
    }
    binding.shareButton?.let { shareButton ->
        ViewUtils.setOnClick(shareButton) {
            CoroutineScope(Dispatchers.Main).launch {
                if (selectedItems.isNotEmpty()) {
                    // SVGs are dropped first. Files whose content URI comes back as `Uri.EMPTY`
                    // are dropped next. With 3 selected items, one SVG and one unresolvable file,
                    // only 1 URI is shared and the SVG toast still shows.
                    val uris =
                        selectedItems.filter { !it.isSvg }
                            .map {
                                File(it.path).toContentUriCompat(this@handleAlbumActions)
                            }
                            .filter { it != Uri.EMPTY }

                    val svgItems = selectedItems.filter { it.isSvg }

                    if (svgItems.isNotEmpty()) {
                        MediaUtils.showCustomToast(
                            this@handleAlbumActions,
                            getString(R.string.svg_files_can_t_be_shared)
                        )
                    }
                    // This covers both a selection of only SVGs and one where no path resolved, so
                    // the chooser never opens with an empty stream list.
                    if (uris.isEmpty()) {
                        MediaUtils.showCustomToast(this@handleAlbumActions, getString(R.string.file_not_found))
                        return@launch
                    }


                    // `ACTION_SEND_MULTIPLE` with a wildcard type lets images and videos go out
                    // together. The read-grant flag lets the receiving app open the content URIs.
                    val shareIntent = Intent(Intent.ACTION_SEND_MULTIPLE).apply {
                        type = "*/*"
                        putParcelableArrayListExtra(Intent.EXTRA_STREAM, ArrayList(uris))
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivity(Intent.createChooser(shareIntent, "Share Files"))
                } else {
                    MediaUtils.showCustomToast(
                        this@handleAlbumActions,
                        getString(R.string.please_select_atleast_one_item_to_share)
                    )
                }
            }
        }
    }
    binding.deleteButton?.let { deleteButton ->
        ViewUtils.setOnClick(deleteButton) {
            CoroutineScope(Dispatchers.Main).launch {
                if (selectedItems.isNotEmpty()) {
                    // The callback reloads the album, then clears the selection, then confirms the
                    // deletion. This reloaded list, not the old one, is what the cleared selection
                    // refers to.
                    handleDeleteClick {
                        loadAlbumItems()
                        clearSelection()
                        MediaUtils.showCustomToast(this@handleAlbumActions, getString(R.string.delete_successful))
                    }

                } else {
                    MediaUtils.showCustomToast(
                        this@handleAlbumActions,
                        getString(R.string.please_select_atleast_one_item_to_delete)
                    )
                }
            }

        }
    }
    binding.lockButton?.let { lockButton ->
        ViewUtils.setOnClick(lockButton) {
            op2LockFolder(true)
        }
    }
    //moreButton
    binding.moreButton?.let { moreButton ->
        ViewUtils.setOnClick(moreButton) {

            //pop menu
            val popupWindow = PopupWindow(
                this@handleAlbumActions
            )
            // The popup is built fresh on every tap, so its listeners always close over the
            // current activity state.
            val inflater =
                this@handleAlbumActions.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(
                R.layout.more_popup_item,
                null
            )

            popupWindow.contentView = view
            popupWindow.isFocusable = true
            popupWindow.setBackgroundDrawable(
                ColorDrawable(
                    Color.TRANSPARENT
                )
            )
            popupWindow.setWindowLayoutMode(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )

            // The content is measured with unspecified bounds before it is shown, so its natural
            // height is known and can be used for both the window height and the offset.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ),
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                )
            )

            popupWindow.height = view.measuredHeight

            popupWindow.elevation = 3f

            //trick to move popupMenu to top
            val offsetY = -popupWindow.height - 120

            popupWindow.showAsDropDown(binding.anchorView, 0, offsetY)
            // Modify window behavior for background dimming

            val container = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP_MR1) {
                popupWindow.contentView.parent.parent as View
            } else {
                popupWindow.contentView.parent as View
            }

            val wm = this.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            // The root view of the popup window carries `WindowManager.LayoutParams`. Adding
            // `FLAG_DIM_BEHIND` and calling `updateViewLayout` applies the dim to the window that
            // is already showing.
            val p = container.layoutParams as WindowManager.LayoutParams

            // Custom dim amount and dimming effect
            p.flags = p.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
            p.dimAmount = 0.1f // Control the intensity of dimming
            wm.updateViewLayout(container, p)

            val id1: LinearLayout = view.findViewById<LinearLayout>(R.id.menuItemCopyTo)
            val id2: LinearLayout = view.findViewById<LinearLayout>(R.id.menuItemMoveTo)
            val id3: LinearLayout = view.findViewById<LinearLayout>(R.id.menuItemFavorites)
            val id4: LinearLayout = view.findViewById<LinearLayout>(R.id.menuItemProperty)

            // Each menu entry dismisses the popup before starting its action, so the dim is gone
            // before any new screen or toast appears.
            ViewUtils.setOnClick(id1) {
                popupWindow.dismiss()
                copy(false)
            }
            ViewUtils.setOnClick(id2) {
                popupWindow.dismiss()
                moveto(false)
            }
            ViewUtils.setOnClick(id3) {
                popupWindow.dismiss()
                add2Fav()
            }
            ViewUtils.setOnClick(id4) {
                popupWindow.dismiss()
                // Properties open only while the activity is not finishing, and selection mode is
                // switched off first.
                if (!isFinishing) {
                    isSelectOn = false
                    getProperty()
                }
            }
        }
    }

}

// Stores the chosen grid column count and refreshes the list with it
fun AlbumMediaItemActivity.onColumnCountChanged(columnCount: Int) {
    getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).edit()
        .putInt("columnCountAlbumsMediaItem521", columnCount).apply()
    this.columnCount = columnCount
    applyColumnCount()
    // The shared item list is resubmitted so the visible items are bound again under the new
    // column count. This is skipped while no adapter exists.
    mediaAdapter?.let { adapter ->
        adapter.differ.submitList(AlbumMediaItemActivity.mediaItems)
    }
}

fun AlbumMediaItemActivity.onAlbumRefresh() {
    // The reload runs in a new main-thread coroutine each time, so repeated refreshes are not
    // merged.
    CoroutineScope(Dispatchers.Main).launch {
        loadAlbumItems()
    }
}

fun AlbumMediaItemActivity.add2Fav() {
    // The selection is copied before the IO work starts, so clearing or changing it afterwards
    // does not change which paths are marked.
    val selected = selectedItems.toList()
    if (selected.isEmpty()) return
    CoroutineLauncher.launchIO(this) {
        // Mark as favorite in SharedPreferences
        val selectedPaths = selected.map { it.path }.toSet()
        // Marking works as a set union with the stored favorites: paths already favored stay once,
        // and nothing is ever removed here.
        PreferenceStore.setFavoriteImages(
            this@add2Fav,
            PreferenceStore.getFavoriteImages(this@add2Fav) + selectedPaths
        )
        // The in-memory copy is read back from storage rather than built locally, so it matches
        // exactly what was saved.
        favoriteImages = PreferenceStore.getFavoriteImages(this@add2Fav)

        RefreshUtils.sendCloseToRefresh(this@add2Fav)
    }
}

fun AlbumMediaItemActivity.op2LockFolder(idDoHidden: Boolean) {
    if (selectedItems.isNotEmpty()) {
        val selectedPaths = selectedItems.map { it.path }
        // Each path is added on IO in a coroutine nobody waits for. The lock or setup screen below
        // can open while this work is still running.
        CoroutineScope(Dispatchers.IO).launch {
            selectedPaths.forEach { photoPath ->
                AlbumUtils.addWithoutRoomRestore(this@op2LockFolder, artworkViewModel, photoPath)
            }
        }
        // When a secure password exists, the stored lock type picks the unlock screen. Only the
        // exact value "Pattern" opens the pattern screen; any other value, or a missing one, opens
        // the PIN screen. Both screens are told the request comes from hiding.
        if (getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).getBoolean("isSecurePasswordSet782", false)) {
            when (getSharedPreferences("PhotoGallery", Context.MODE_PRIVATE).getString("lockType591", "") ?: "") {
                "Pattern" -> {
                    val intent = Intent(
                        this@op2LockFolder,
                        PatternActivity::class.java
                    ).putExtra("isFrom", "doHidden")
                    startActivity(intent)
                }
                else -> {
                    val intent =
                        Intent(this@op2LockFolder, PinActivity::class.java).putExtra(
                            "isFrom",
                            "doHidden"
                        )
                    startActivity(intent)
                }
            }
        } else {
            // With no password set yet, the lock-folder screen opens instead, with no source
            // extra.
            startActivity(
                Intent(
                    this@op2LockFolder,
                    LockFolderActivity::class.java
                )
            )
        }

    } else {
        MediaUtils.showCustomToast(this@op2LockFolder, getString(R.string.please_select_atleast_one_item_to_lock))
    }
}

fun AlbumMediaItemActivity.moveto(isMove: Boolean) {
    if (selectedItems.isNotEmpty()) {
        // The name comes from the item at the pager's current position, once there is a selection.
        val idCurrentItem = File(mediaItems[binding.imgdot!!.currentItem].path).nameWithoutExtension
        // Moving runs on IO without waiting. The item name, the `MyThread` name and `true` go to
        // `moveToBackground`.
        CoroutineScope(Dispatchers.IO).launch { moveToBackground(idCurrentItem, MyThread.name, true) }
    } else {
        MediaUtils.showCustomToast(this, getString(R.string.please_select_atleast_one_item_to_move))
    }

}

fun AlbumMediaItemActivity.copy(isCopy: Boolean) {
    if (selectedItems.isNotEmpty()) {
        // Copying takes its name the same way as moving, from the item at the pager's current
        // position, and passes it with the same arguments to `copyToBackground` on IO.
        val idCurrentItem = File(mediaItems[binding.imgdot!!.currentItem].path).nameWithoutExtension
        CoroutineScope(Dispatchers.IO).launch { copyToBackground(idCurrentItem, MyThread.name, true) }
    } else {
        MediaUtils.showCustomToast(this, getString(R.string.please_select_atleast_one_item_to_copy))
    }
}
