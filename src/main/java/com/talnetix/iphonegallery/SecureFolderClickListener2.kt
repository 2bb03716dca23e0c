/*
 * Handles clicks for several views of the secure folder detail screen, with mode choosing the
 * action: 0 goes back, 1 asks to confirm deleting the current item, 2 turns the screen into a
 * folder grid and wires its controls, and any other value smooth-scrolls that grid to the top.
 * Mode 2 builds a mode 3 instance for the bottom image, so clicks there come back to the last
 * branch.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.talnetix.iphonegallery.model.MediaItem
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderDetailActivity
import java.io.File

class SecureFolderClickListener2(
    private val activity: SecureFolderDetailActivity,
    private val mode: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                activity.onBackPressed()
            }

            1 -> {
                // Both mode 1 and mode 2 reset currentPage to initialPosition before doing
                // anything else.
                activity.currentPage = activity.initialPosition
                // currentItem must be set here or !! throws; the path is read at click time, so
                // the dialog keeps that item even if the page changes later.
                val currentItemPath = activity.currentItem!!.path
                // Handed to the trash button's action together with the path and dialog, not run
                // here.
                val onDeleteConfirmed = ActivityActionFunction(activity, 3)
                val dialog = Dialog(activity, R.style.AppCompatAlertDialogStyleBig)
                dialog.requestWindowFeature(1)
                dialog.getWindow()?.setLayout(-1, -2)
                dialog.getWindow()?.let { ViewHelper.setWindowBackground(0, it) }

                val dialogView =
                    LayoutInflater.from(activity)
                        .inflate(R.layout.dialog_delete, null as ViewGroup?, false)

                val cancelButton = dialogView.findViewById<ConstraintLayout>(R.id.btnCancel)
                val trashButton = dialogView.findViewById<ConstraintLayout>(R.id.btnTrash)
                // The layout's restore label and title are replaced so the shared dialog reads as
                // a delete prompt.
                dialogView.findViewById<TextView>(R.id.tvRestore)
                    .setText(activity.getString(R.string.delete))
                dialogView.findViewById<TextView>(R.id.tvTitle)
                    .setText(activity.getString(R.string.do_you_really_wish_to_delete_media))

                ViewUtils2.setOnClick(
                    cancelButton,
                    DialogDismissAction(dialog, 4)
                )

                ViewUtils2.setOnClick(
                    trashButton,
                    ToggleAspectOrDeleteAction(
                        currentItemPath,
                        activity,
                        onDeleteConfirmed,
                        dialog,
                        1
                    )
                )

                dialog.setContentView(dialogView)
                dialog.show()
            }

            2 -> {
                activity.currentPage = activity.initialPosition
                activity.toggleActionsVisibility()

                activity.binding.titleText.setTextColor(
                    ColorResolver.getColor(activity, R.color.text_secondary_color)
                )
                // contentLayout is made unclickable first and gets its FolderSelectHandler only at
                // the end of this branch.
                activity.binding.contentLayout.isClickable = false

                val adapter = AlbumAdapter(
                    FolderSelectHandler(activity, activity, 0)
                )

                val recyclerViewAlbum = activity.binding.recyclerView
                recyclerViewAlbum.layoutManager = GridLayoutManager(activity, 3)
                recyclerViewAlbum.adapter = adapter
                recyclerViewAlbum.setHasFixedSize(false)
                // Adding the spacing only when the grid has no decoration keeps repeated mode 2
                // clicks from stacking gaps.
                if (recyclerViewAlbum.itemDecorationCount == 0) recyclerViewAlbum.addItemDecoration(SpacingItemDecoration())

                // Showing the progress dialog and loading folders share one runCatching, so on
                // failure the adapter is left unchanged and the dialog is dismissed.
                val result = runCatching {
                    AppDialogs.showProgressDialog(activity)
                    // Called directly inside onClick, so the folders are read on the UI thread
                    // before the click returns.
                    MediaUtils.getMediaFolders(activity)
                }

                if (result.isSuccess) {
                    // The success value is the map of each folder to its files that the adapter
                    // takes.
                    val albums = result.getOrNull() as HashMap<File, List<File>>
                    // The shared dialog is dismissed only if it exists and is showing, and this
                    // happens before updateAlbums fills the grid.
                    if (AppDialogs.progressDialog != null && AppDialogs.progressDialog!!.isShowing()) {
                        AppDialogs.progressDialog!!.dismiss()
                    }
                    adapter.updateAlbums(albums)
                } else {
                    AppDialogs.progressDialog?.let { if (it.isShowing) it.dismiss() }
                }

                activity.binding.recyclerView.addOnScrollListener(
                    ScrollTopListener(activity, 5)
                )

                // Mode 3 falls into the else branch, so the scroll-top button scrolls the grid back to position
                // 0.
                activity.binding.bottomImage.setOnClickListener(
                    SecureFolderClickListener2(activity, 3)
                )

                ViewUtils2.setOnClick(
                    activity.binding.topImage,
                    FunctionDispatcher(activity, 2)
                )
                ViewUtils2.setOnClick(
                    activity.binding.contentLayout,
                    FolderSelectHandler(activity, activity, 1)
                )
            }

            else -> {
                // Every mode other than 0, 1 and 2 lands here; smoothScrollToPosition animates to
                // the first item instead of jumping.
                activity.binding.recyclerView.smoothScrollToPosition(0)
            }
        }
    }
}
