/*
 * Handles a click on one entry of a video selection popup, chosen by actionType. 0 copies, 1
 * moves, 2 adds to favorites, and any other value opens a properties dialog. Each action runs only
 * on a non-empty presenter.selectedItems and otherwise shows a please-select message. Copy and
 * move hand off to the presenter's action dialog. Favorites converts the not-yet-present
 * selections and hands the insert to the IO dispatcher. Properties inflates a dialog summarising
 * one item or the whole selection.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.talnetix.iphonegallery.adsLoad.AppOpenManager
import kotlin.math.log10
import kotlin.math.pow

/**
 * Passed as a plain View callback; presenter supplies the selection, the displayed items and the
 * context for every branch.
 */
class PopupMenuClickHandler2(
    private val popUpMenu: PopupWindow,
    private val presenter: VideoFragment,
    private val actionType: Int
) : Function1<View, Unit> {

    /**
     * Every branch dismisses the popup first, so the menu also closes when the click only yields a
     * please-select message.
     */
    override fun invoke(view: View) {
        when (actionType) {
            0 -> {
                val currentList = VideoFragment.videoList
                popUpMenu.dismiss()
                if (presenter.selectedItems.isNotEmpty()) {
                    presenter.toggleActionsVisibility()
                    // The action string picks what the presenter's dialog does; branch 1 passes
                    // "moveTo" instead of "copyTo".
                    presenter.setupActionDialog(presenter.mContext, "copyTo")
                } else {
                    CommonHelpers.copyStringResource(presenter.mActivity, R.string.please_select_atleast_one_item_to_copy, "getString(...)", presenter.mActivity)
                }
            }
            1 -> {
                val currentList = VideoFragment.videoList
                popUpMenu.dismiss()
                if (presenter.selectedItems.isNotEmpty()) {
                    presenter.toggleActionsVisibility()
                    presenter.setupActionDialog(presenter.mContext, "moveTo")
                } else {
                    CommonHelpers.copyStringResource(presenter.mActivity, R.string.please_select_atleast_one_item_to_move, "getString(...)", presenter.mActivity)
                }
            }
            2 -> {
                val currentList = VideoFragment.videoList
                popUpMenu.dismiss()
                if (presenter.selectedItems.isNotEmpty()) {
                    val selectedFiles = presenter.selectedItems
                    // Selections whose path already appears in presenter.displayItems are skipped.
                    // For example, selecting three items when one path is present gives two
                    // favorite entities.
                    val existingPaths = presenter.displayItems.map { it.path }.toSet()
                    val newFavoriteItems = selectedFiles.filter { it.path !in existingPaths }
                    val favoriteEntities = newFavoriteItems.map { mediaItem ->
                        MediaUtils.toFavorite(mediaItem)
                    }
                    // The message reflects only whether anything was queued, not whether the write
                    // succeeded. When every selected path is already present, nothing is launched
                    // and the already-added text is shown.
                    val msgResId = if (favoriteEntities.isNotEmpty()) {
                        val afterWriteCallback = InsertFavoritesCoroutine(presenter, favoriteEntities, null)
                        // The insert is wrapped as InsertFavoritesCoroutine inside WorkCoroutine
                        // and launched on the IO dispatcher.
                        CoroutineLauncher.launch(DispatcherHolder.get(DispatcherKeys.IO), WorkCoroutine(afterWriteCallback, null))
                        R.string.add_to_favorite
                    } else {
                        R.string.already_added_to_favorite
                    }
                    CommonHelpers.copyStringResource(presenter.mActivity, msgResId, "getString(...)", presenter.mActivity)
                    // Selection mode is left after any attempt that had a selection, including the
                    // already-added case.
                    presenter.exitSelectionMode()
                } else {
                    CommonHelpers.copyStringResource(presenter.mActivity, R.string.please_select_atleast_one_item_to_favorite, "getString(...)", presenter.mActivity)
                }
            }
            else -> {
                val list = VideoFragment.videoList
                popUpMenu.dismiss()
                if (presenter.selectedItems.isNotEmpty()) {
                    // The elements of selectedPaths are media items: name, parentPath, size and
                    // both dates are read from them below.
                    val context = presenter.mActivity
                    val selectedPaths = presenter.selectedItems
                    val items = VideoFragment.videoList
                    AppOpenManager.setShowingAd(true)
                    val properties = Dialog(context, R.style.AppCompatAlertDialogStyleBig)
                    // Feature 1 is the no-title window feature, so only the inflated layout is
                    // shown.
                    properties.requestWindowFeature(1)
                    // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                    properties.window?.setLayout(-1, -2)
                    properties.window?.let { window ->
                        ViewHelper.setWindowBackground(0, window)
                    }
                    val localView = LayoutInflater.from(context).inflate(R.layout.dialog_media_properties, null as ViewGroup?, false)
                    val nameTitle = localView.findViewById<TextView>(R.id.tvNameTitle)
                    val name = localView.findViewById<TextView>(R.id.tvMediaName)
                    val pathTitle = localView.findViewById<TextView>(R.id.tvPathTitle)
                    val path = localView.findViewById<TextView>(R.id.tvMediaPath)
                    val sizeTitle = localView.findViewById<TextView>(R.id.tvSizeTitle)
                    val size = localView.findViewById<TextView>(R.id.tvMediaSize)
                    val modifiedTitle = localView.findViewById<TextView>(R.id.tvDateModifiedTitle)
                    val modified = localView.findViewById<TextView>(R.id.tvMediaDateModified)
                    val takenTitle = localView.findViewById<TextView>(R.id.tvDateTakenTitle)
                    val taken = localView.findViewById<TextView>(R.id.tvMediaDateTaken)
                    val title = localView.findViewById<TextView>(R.id.tvTotalItemTitle)
                    val total = localView.findViewById<TextView>(R.id.tvTotalItem)
                    val selectedTitle = localView.findViewById<TextView>(R.id.tvSelectedItemsTitle)
                    val selected = localView.findViewById<TextView>(R.id.tvSelectedItems)
                    val ok = localView.findViewById<AppCompatButton>(R.id.btnOk)
                    // With several items, the name, modified and taken rows are hidden, since each
                    // describes one file. Size instead shows the summed total.
                    if (selectedPaths.size > 1) {
                        nameTitle.setVisibility(View.GONE)
                        name.setVisibility(View.GONE)
                        sizeTitle.setVisibility(View.VISIBLE)
                        size.setVisibility(View.VISIBLE)
                        modifiedTitle.setVisibility(View.GONE)
                        modified.setVisibility(View.GONE)
                        takenTitle.setVisibility(View.GONE)
                        taken.setVisibility(View.GONE)
                        title.setVisibility(View.VISIBLE)
                        total.setVisibility(View.VISIBLE)
                        selectedTitle.setVisibility(View.VISIBLE)
                        selected.setVisibility(View.VISIBLE)
                        val firstParentPath = selectedPaths[0].parentPath
                        // The path is only shown when all selected items share one folder
                        val hasDifferentParents = selectedPaths.any { it.parentPath != firstParentPath }
                        if (hasDifferentParents) {
                            pathTitle.setVisibility(View.GONE)
                            path.setVisibility(View.GONE)
                        } else {
                            pathTitle.setVisibility(View.VISIBLE)
                            path.setVisibility(View.VISIBLE)
                            path.setText(firstParentPath)
                        }
                        // Adds up every selected item's size as a Long, counted in the byte units
                        // of the table below.
                        var x = 0L
                        for (r in selectedPaths) {
                            x += r.size
                        }
                        // A total of zero or less prints "0 B", which also keeps log10 from being
                        // called on zero or a negative number.
                        val totalSizeText = if (x <= 0L) {
                            "0 B"
                        } else {
                            val units = arrayOf("B", "KB", "MB", "GB", "TB")
                            // digitGroup is the whole part of log base 1024 of x. For example, x =
                            // 3,500,000 gives 6.544 / 3.010 ≈ 2.17, so 2. That prints 3,500,000 /
                            // 1,048,576 as "3.3 MB", with the decimal mark following the default
                            // locale.
                            val digitGroup = (log10(x.toDouble()) / log10(1024.0)).toInt()
                            String.format("%.1f %s", x.toDouble() / 1024.0.pow(digitGroup.toDouble()), units[digitGroup])
                        }
                        size.setText(totalSizeText)
                        // The total is the count of VideoFragment.videoList, not of the
                        // selection.
                        total.setText(items.size.toString())
                        selected.setText(selectedPaths.size.toString())
                    } else {
                        // Exactly one item is selected here, because the list is non-empty and not
                        // above one. Every row is shown and filled from that item, with the taken
                        // row using dateAdded.
                        nameTitle.setVisibility(View.VISIBLE)
                        name.setVisibility(View.VISIBLE)
                        pathTitle.setVisibility(View.VISIBLE)
                        path.setVisibility(View.VISIBLE)
                        sizeTitle.setVisibility(View.VISIBLE)
                        size.setVisibility(View.VISIBLE)
                        modifiedTitle.setVisibility(View.VISIBLE)
                        modified.setVisibility(View.VISIBLE)
                        takenTitle.setVisibility(View.VISIBLE)
                        taken.setVisibility(View.VISIBLE)
                        title.setVisibility(View.VISIBLE)
                        total.setVisibility(View.VISIBLE)
                        selectedTitle.setVisibility(View.VISIBLE)
                        selected.setVisibility(View.VISIBLE)
                        name.setText(selectedPaths.get(0).name)
                        path.setText(selectedPaths.get(0).parentPath)
                        size.setText(GalleryUtils.formatFileSize(selectedPaths.get(0).size))
                        modified.setText(GalleryUtils.formatDateTime(selectedPaths.get(0).dateModified))
                        taken.setText(GalleryUtils.formatDateTime(selectedPaths.get(0).dateAdded))
                        total.setText(items.size.toString())
                        selected.setText(selectedPaths.size.toString())
                    }
                    // The OK button is wired through DialogDismissAction with this dialog. The
                    // content view is set, then shown, after the window has been configured.
                    ViewUtils2.setDismissOnClick(ok, DialogDismissAction(properties, 6))
                    properties.setContentView(localView)
                    properties.show()
                } else {
                    CommonHelpers.copyStringResource(presenter.mActivity, R.string.please_select_atleast_one_item_to_property, "getString(...)", presenter.mActivity)
                }
            }
        }
    }
}
