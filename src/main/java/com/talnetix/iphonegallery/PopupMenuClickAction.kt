/*
 * Handles a click on one entry of a popup menu that acts on PhotoGalleryFragment's selection. The
 * popup is closed first, then clickPostion picks copy, move, add-to-favorites or a properties
 * dialog. Every branch first checks that the fragment's selectedItems is non-empty and otherwise
 * only shows a toast. Copy and move hand off to the fragment's showCopyMoveView, and favorites
 * writes rows through favoritesDao on a background coroutine. Properties builds and shows a Dialog
 * from selectedItems and the shared PhotoGalleryFragment.mediaItems list.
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
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.math.log10
import kotlin.math.pow

/**
 * popUpMenu is the window to close, context is the fragment whose selection and views are read and
 * changed, and clickPostion selects the action: 0 copy, 1 move, 2 favorites, any other value
 * properties.
 */
class PopupMenuClickAction(private val popUpMenu: PopupWindow,
                           private val context: PhotoGalleryFragment,
                           private val clickPostion: Int): (View) -> Unit {
    override fun invoke(p1: View) {
        // Only the properties dialog uses this list, for its total item count.
        val mediaItemList = PhotoGalleryFragment.mediaItems

        // Dismissed before the selection check, so the popup closes even when an empty selection
        // leaves only a toast.
        popUpMenu.dismiss()

        when (clickPostion) {
            // Copy and move differ only in the mode string passed to showCopyMoveView and in the
            // empty-selection message, and both toggle the action view first.
            0 -> {

                if (context.selectedItems.isNotEmpty()) {
                    context.toggleActionView()
                    context.showCopyMoveView(context.mContext, "copyTo")
                } else MediaUtils.showCustomToast(context.mActivity, context.mActivity.getString(R.string.please_select_atleast_one_item_to_copy))

            }

            1 -> {

                if (context.selectedItems.isNotEmpty()) {
                    context.toggleActionView()
                    context.showCopyMoveView(context.mContext, "moveTo")
                } else MediaUtils.showCustomToast(context.mActivity, context.mActivity.getString(R.string.please_select_atleast_one_item_to_move))
            }

            2 -> {

                if (context.selectedItems.isNotEmpty()) {
                    val selectedMediaItemList = context.selectedItems
                    // Paths go into a set so each membership test in filterNot is a hash lookup.
                    // Only selected items whose path is not among visibleItems' paths are
                    // converted, so 3 selected items of which 2 share a path with visibleItems
                    // give a favoriteList of 1.
                    val indexList = context.visibleItems.map { it.path }.toSet()
                    val indexList2 = selectedMediaItemList.filterNot { it.path in indexList }
                    val favoriteList = indexList2.map { MediaUtils.toFavorite(it) }

                    // If every item was filtered out, no insert runs and the already-added message
                    // is shown instead.
                    if (favoriteList.isNotEmpty()) {
                        // The insert runs on the IO dispatcher and is not awaited. The message
                        // and clearSelection follow immediately.
                        CoroutineScope(Dispatchers.IO).launch {
                            context.favoritesDao.insertAll(favoriteList)
                        }
                        MediaUtils.showCustomToast(context.mActivity, context.mActivity.getString(R.string.add_to_favorite))
                    } else {
                        MediaUtils.showCustomToast(context.mActivity, context.mActivity.getString(R.string.already_added_to_favorite))
                    }
                    // Runs whether or not anything was inserted, but is skipped when the selection
                    // was empty.
                    context.clearSelection()
                } else MediaUtils.showCustomToast(context.mActivity, context.mActivity.getString(R.string.please_select_atleast_one_item_to_favorite))
            }

            else -> {
                // Properties: shows a dialog with a combined view for several items and full
                // details for one.
                if (context.selectedItems.isNotEmpty()) {
                    val activity = context.mActivity
                    val selectedMediaItemList = context.selectedItems
                    // This static flag is raised before the dialog is built, and the OK handler
                    // below only dismisses the dialog.
                    AppOpenManager.isShowingAd = true
                    val dialog = Dialog(activity, R.style.AppCompatAlertDialogStyleBig)
                    // requestWindowFeature has to come before setContentView near the end, or the
                    // platform throws.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    dialog.window?.let { ViewHelper.setWindowBackground(0, it) }
                    // Inflated with a null parent, so the layout root's own size attributes are
                    // not applied, and the width comes from the setLayout call above.
                    val dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_media_properties, null, false)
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
                    // With several items the name and both date rows are hidden and the size and
                    // count rows shown, while the path row depends on sameParent.
                    if (selectedMediaItemList.size > 1) {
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
                        // The path is only shown when all selected items share one parent folder
                        val sameParent = selectedMediaItemList.isEmpty() ||
                                selectedMediaItemList[0].parentPath.let { first ->
                                    selectedMediaItemList.all { it.parentPath == first }
                                }
                        if (sameParent) {
                            tvPathTitle.visibility = View.VISIBLE
                            tvMediaPath.visibility = View.VISIBLE
                            tvMediaPath.text = selectedMediaItemList[0].parentPath
                        } else {
                            tvPathTitle.visibility = View.GONE
                            tvMediaPath.visibility = View.GONE
                        }
                        var totalSize = 0L
                        for (item in selectedMediaItemList) {
                            totalSize += item.size
                        }
                        // Totals of zero or less are shown as "0 B" directly, because log10 of 0
                        // is negative infinity and of a negative number is NaN, so they cannot go
                        // through the unit formula.
                        val sizeText = if (totalSize <= 0L) {
                            "0 B"
                        } else {
                            val units = arrayOf("B", "KB", "MB", "GB", "TB")
                            // digitGroups is the largest power of 1024 not above the total. For
                            // example, 1,572,864 bytes gives 6.197 / 3.010 = 2.06, truncated to 2,
                            // and 1,572,864 / 1024² = 1.5 gives "1.5 MB". 1,000 bytes gives 0.996,
                            // truncated to 0, and "1000.0 B". The decimal separator follows the
                            // default locale.
                            val digitGroups = (log10(totalSize.toDouble()) / log10(1024.0)).toInt()
                            String.format("%.1f %s", totalSize.toDouble() / 1024.0.pow(digitGroups), units[digitGroups])
                        }
                        tvMediaSize.text = sizeText
                        // Counts the whole PhotoGalleryFragment.mediaItems list read at the top,
                        // not only the selection.
                        tvTotalItem.text = mediaItemList.size.toString()
                        tvSelectedItems.text = selectedMediaItemList.size.toString()
                    } else {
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
                        tvMediaName.text = selectedMediaItemList[0].name
                        tvMediaPath.text = selectedMediaItemList[0].parentPath
                        tvMediaSize.text = GalleryUtils.formatFileSize(selectedMediaItemList[0].size)
                        tvMediaDateModified.text = GalleryUtils.formatDateTime(selectedMediaItemList[0].dateModified)
                        tvMediaDateTaken.text = GalleryUtils.formatDateTime(selectedMediaItemList[0].dateAdded)
                        tvTotalItem.text = mediaItemList.size.toString()
                        tvSelectedItems.text = selectedMediaItemList.size.toString()
                    }
                    // OK only dismisses the dialog, and the selection is not cleared in this
                    // branch.
                    btnOk.setOnClick { dialog.dismiss() }
                    dialog.setContentView(dialogView)
                    dialog.show()
                } else MediaUtils.showCustomToast(context.mActivity, context.mActivity.getString(R.string.please_select_atleast_one_item_to_property))
            }

        }
    }
}
