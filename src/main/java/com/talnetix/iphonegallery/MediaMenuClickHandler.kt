/*
 * Runs one action from an album's popup menu, chosen by a fixed action index, against the items
 * currently selected in the album activity. Every branch first dismisses the popup, then either
 * acts on the selection or, when nothing is selected, shows a toast asking the user to select
 * something. Indices 0 and 1 open the activity's shared copy/move dialog, and index 2 stores the
 * selected items as favourites on a background coroutine. Any other index builds and shows a
 * properties dialog. The handler keeps no state of its own: it reads the activity's selection,
 * trash candidates and the shared static media list when the click happens.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.pow

/**
 * Implementing (View) -> Unit lets an instance be passed anywhere a function of a View is
 * expected, such as a click callback. actionId picks the branch: 0 copy, 1 move, 2 favourite, and
 * every other value, negative ones included, shows properties.
 */
class MediaMenuClickHandler(
    private val popupMenu: PopupWindow,
    private val albumActivity: AlbumMediaItemActivity,
    private val actionId: Int,

    ) : (View) -> Unit {
    /**
     * The clicked view p1 is never read, so the result depends only on actionId and the activity's
     * state at click time.
     */
    override fun invoke(p1: View) {
        when (actionId) {
            0 -> {
                val mediaItems: MutableList<MediaItem> = AlbumMediaItemActivity.mediaItems
                popupMenu.dismiss()
                if (albumActivity.selectedItems.isNotEmpty()) {
                    albumActivity.toggleViewActions()
                    // The string argument tells the shared dialog which operation to perform;
                    // branch 1 passes "moveTo" to the same method.
                    albumActivity.showCopyMoveDialog("copyTo", albumActivity)
                } else {
                    MediaUtils.showCustomToast(
                        albumActivity,
                        albumActivity.getString(R.string.please_select_atleast_one_item_to_copy)
                    )
                }

            }

            1 -> {
                val mediaItems: MutableList<MediaItem> = AlbumMediaItemActivity.mediaItems
                popupMenu.dismiss()
                if (albumActivity.selectedItems.isNotEmpty()) {
                    albumActivity.toggleViewActions()
                    albumActivity.showCopyMoveDialog("moveTo", albumActivity)

                } else {
                    MediaUtils.showCustomToast(
                        albumActivity,
                        albumActivity.getString(R.string.please_select_atleast_one_item_to_move)
                    )
                }
            }

            2 -> {
                val mediaItems: MutableList<MediaItem> = AlbumMediaItemActivity.mediaItems
                popupMenu.dismiss()
                if (albumActivity.selectedItems.isNotEmpty()) {
                    val selectedPaths = albumActivity.selectedItems
                    // Trash candidate paths go into a set, so each selected item is checked with
                    // one hash lookup. For example, if A, B and C are selected and B is a trash
                    // candidate, finalList holds A and C.
                    val trashedMediaPaths = albumActivity.trashCandidates.map { it.path }.toSet()
                    val finalList = selectedPaths.filter { it.path !in trashedMediaPaths }

                    // Stored as favourites (is_favorite 1), the flag the item loaders read back.
                    val entities = finalList.map { MediaUtils.toFavorite(it).copy(isFavorite = true) }
                    // This list is empty only when every selected item is a trash candidate, and
                    // in that case the "already added" message is shown instead.
                    if (entities.isNotEmpty()) {
                        // The insert runs on a new IO-dispatched scope that is not tied to the
                        // activity, and the success toast below appears right away without waiting
                        // for the insert to finish.
                        CoroutineScope(Dispatchers.IO).launch {
                            albumActivity.favoritesDao.insertAll(entities)
                        }
                        MediaUtils.showCustomToast(
                            albumActivity,
                            albumActivity.getString(R.string.add_to_favorite)
                        )
                    }else {
                        MediaUtils.showCustomToast(
                            albumActivity,
                            albumActivity.getString(R.string.already_added_to_favorite)
                        )
                    }

                    // The selection is cleared after either favourite outcome, but left as it is
                    // when nothing was selected.
                    albumActivity.clearSelection()
                } else {
                    MediaUtils.showCustomToast(
                        albumActivity,
                        albumActivity.getString(R.string.please_select_atleast_one_item_to_favorite)
                    )
                }
            }

            else -> {
                val mediaItems: MutableList<MediaItem> = AlbumMediaItemActivity.mediaItems
                popupMenu.dismiss()
                if (albumActivity.selectedItems.isNotEmpty()) {
                    val selectedItems = albumActivity.selectedItems
                    AppOpenManager.isShowingAd = true

                    val dialog = Dialog(
                        albumActivity,
                        R.style.AppCompatAlertDialogStyleBig
                    )
                    // Android requires window features to be requested before content is set, so
                    // this must stay ahead of setContentView further down.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    val window = dialog.window
                    window?.let {
                        // The dialog fills the screen width, and its height follows the inflated
                        // content.
                        it.setLayout(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        ViewHelper.setWindowBackground(0, it)

                    }

                    // The layout is inflated with no parent, so the dialog's size comes from the
                    // setLayout call above rather than from the layout's root parameters.
                    val dialogView = LayoutInflater.from(albumActivity)
                        .inflate(R.layout.dialog_media_properties, null, false)

                    val tvNameTitle = dialogView.findViewById<TextView>(R.id.tvNameTitle)
                    val tvMediaName = dialogView.findViewById<TextView>(R.id.tvMediaName)
                    val tvPathTitle = dialogView.findViewById<TextView>(R.id.tvPathTitle)
                    val tvMediaPath = dialogView.findViewById<TextView>(R.id.tvMediaPath)
                    val tvSizeTitle = dialogView.findViewById<TextView>(R.id.tvSizeTitle)
                    val tvMediaSize = dialogView.findViewById<TextView>(R.id.tvMediaSize)
                    val tvDateModifiedTitle = dialogView.findViewById<TextView>(R.id.tvDateModifiedTitle)
                    val tvMediaDateModified = dialogView.findViewById<TextView>(R.id.tvMediaDateModified)
                    val tvDateTakenTitle = dialogView.findViewById<TextView>(R.id.tvDateTakenTitle)
                    val tvMediaDateTaken = dialogView.findViewById<TextView>(R.id.tvMediaDateTaken)
                    val tvTotalItemTitle = dialogView.findViewById<TextView>(R.id.tvTotalItemTitle)
                    val tvTotalItem = dialogView.findViewById<TextView>(R.id.tvTotalItem)
                    val tvSelectedItemsTitle = dialogView.findViewById<TextView>(R.id.tvSelectedItemsTitle)
                    val tvSelectedItems = dialogView.findViewById<TextView>(R.id.tvSelectedItems)

                    val btnOk = dialogView.findViewById<AppCompatButton>(R.id.btnOk)

                    // With more than one item selected, the per-file name and date rows are
                    // hidden. The dialog shows the combined size, the album total and the
                    // selection count instead.
                    if (selectedItems.size > 1) {
                        tvNameTitle.visibility = View.GONE
                        tvMediaName.visibility = View.GONE
                        tvSizeTitle.visibility = View.VISIBLE
                        tvMediaSize.visibility = View.VISIBLE
                        tvDateModifiedTitle.visibility = View.GONE
                        tvMediaDateModified.visibility = View.GONE
                        tvDateTakenTitle.visibility = View.GONE
                        tvMediaDateTaken.visibility = View.GONE
                        tvTotalItemTitle.visibility = View.VISIBLE
                        tvTotalItem.visibility = View.VISIBLE
                        tvSelectedItemsTitle.visibility = View.VISIBLE
                        tvSelectedItems.visibility = View.VISIBLE

                        val firstParentPath = selectedItems[0].parentPath
                        // Every item is compared with the first one. For parents /a, /a, /b the
                        // result is false, so the path row is hidden.
                        val sameFolder = selectedItems.all { it.parentPath == firstParentPath }

                        // The path is only shown when all selected items share one folder
                        if (sameFolder) {
                            tvPathTitle.visibility = View.VISIBLE
                            tvMediaPath.visibility = View.VISIBLE
                            tvMediaPath.text = selectedItems[0].parentPath
                        } else {
                            tvPathTitle.visibility = View.GONE
                            tvMediaPath.visibility = View.GONE
                        }
                        val totalSize = selectedItems.sumOf { it.size }
                        val formattedSize = if (totalSize <= 0) "0 B" else {
                            val units = arrayOf("B", "KB", "MB", "GB", "TB")
                            // digitGroups is the whole part of log base 1024 of the total, which
                            // picks the unit. For example, 1,572,864 bytes gives log10 6.197 /
                            // 3.010 = 2.06, so digitGroups is 2, and 1,572,864 / 1024^2 = 1.5 is
                            // shown as "1.5 MB". String.format uses the default locale, so the
                            // decimal separator can vary.
                            val digitGroups = (Math.log10(totalSize.toDouble()) / Math.log10(1024.0)).toInt()
                            String.format("%.1f %s", totalSize / 1024.0.pow(digitGroups.toDouble()), units[digitGroups])
                        }

                        tvMediaSize.text = formattedSize
                        // This is the size of the activity's shared static media list, not of the
                        // selection.
                        tvTotalItem.text = mediaItems.size.toString()
                        tvSelectedItems.text = selectedItems.size.toString()

                    } else {

                        // A single selected item shows every row. Its size is formatted by
                        // GalleryUtils rather than by the inline formula used for multiple
                        // selections.
                        tvNameTitle.visibility = View.VISIBLE
                        tvMediaName.visibility = View.VISIBLE
                        tvPathTitle.visibility = View.VISIBLE
                        tvMediaPath.visibility = View.VISIBLE
                        tvSizeTitle.visibility = View.VISIBLE
                        tvMediaSize.visibility = View.VISIBLE
                        tvDateModifiedTitle.visibility = View.VISIBLE
                        tvMediaDateModified.visibility = View.VISIBLE
                        tvDateTakenTitle.visibility = View.VISIBLE
                        tvMediaDateTaken.visibility = View.VISIBLE
                        tvTotalItemTitle.visibility = View.VISIBLE
                        tvTotalItem.visibility = View.VISIBLE
                        tvSelectedItemsTitle.visibility = View.VISIBLE
                        tvSelectedItems.visibility = View.VISIBLE

                        tvMediaName.text = selectedItems[0].name
                        tvMediaPath.text = selectedItems[0].parentPath
                        tvMediaSize.text =
                            GalleryUtils.formatFileSize(selectedItems[0].size)
                        tvMediaDateModified.text =
                            GalleryUtils.formatDateTime(selectedItems[0].dateModified)
                        // The "date taken" row is filled from the item's dateAdded value.
                        tvMediaDateTaken.text =
                            GalleryUtils.formatDateTime(selectedItems[0].dateAdded)
                        tvTotalItem.text = mediaItems.size.toString()
                        tvSelectedItems.text = selectedItems.size.toString()
                    }
                    ViewUtils2.setSafeOnClickListener(btnOk) {
                        dialog.dismiss()
                    }
                    dialog.setContentView(dialogView)
                    // Showing a dialog for an activity that is finishing or destroyed throws a
                    // window token error, so in that state the dialog is built but never shown.
                    if (!albumActivity.isFinishing && !albumActivity.isDestroyed) {
                        dialog.show()
                    }
                } else {
                    // The empty-selection case for properties falls back to the same toast pattern
                    // as the other branches, using its own message.
                    MediaUtils.showCustomToast(
                        albumActivity,
                        albumActivity.getString(R.string.please_select_atleast_one_item_to_property)
                    )
                }
            }
        }
    }

}
