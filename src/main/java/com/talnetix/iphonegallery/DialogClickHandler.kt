/*
 * Runs when the delete dialog's confirm button is clicked: every branch dismisses the dialog,
 * makes sure the trash directory exists, sends the chosen media there and calls onCallBack on
 * completion. The list branches pick the items whose path is in the given list and copy them,
 * while branch 2 moves one file through MediaMover. onLoading becomes the operation's loading
 * callback.
 */
package com.talnetix.iphonegallery

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.Serializable

/**
 * Handles the delete dialog's confirm click. branch picks the types of state and path: 0 is
 * AlbumsFragment, 1 is PhotoGalleryFragment, 2 is MediaMover with a String path, and any
 * other value is VideoFragment. A mismatched pair throws ClassCastException.
 */
class DialogClickHandler(private val dialog: Dialog, private val activity: FragmentActivity, private val state: Any, private val path: Serializable, private val onLoading: () -> Unit, private val onCallBack: (Any, Any) -> Unit, private val branch: Int) : (View) -> Unit {
    override fun invoke(v: View) {
        when (branch) {
        // Dismissing first closes the dialog before the copy begins and its loading callback
        // fires.
        0 -> {dialog.dismiss()
            // mkdirs also creates any missing parent folders, so the copy has a target; the same
            // path string is read again from GalleryUtils for the copy call.
            val destinationDirectory= File(GalleryUtils.getTrashDirectory(activity))
            if (!destinationDirectory.exists()) {
                destinationDirectory.mkdirs()
            }
            val fragment = state as AlbumsFragment
            // path holds the selected albums' paths; the copy takes their items.
            val itemsToDelete = fragment.selectedItems.flatMap { it.mediaList }.filter { it.path in (path as List<*>) }
            // Example: selected albums holding /a/1.jpg and /a/2.jpg with path [/a/1.jpg] give one
            // item; an empty path list gives none, and copyItems is still called.
            val vm = fragment.viewModel
            vm.copyItems(activity,
                itemsToDelete,
                GalleryUtils.getTrashDirectory(activity),
                onLoading = { onLoading() },
                onComplete = {
                    onCallBack(true, itemsToDelete)
                }
            )
        }
            // Unlike branch 0, the items come from PhotoGalleryFragment.mediaItems rather than
            // from the fragment's selection.
            1 -> {  val image = PhotoGalleryFragment.mediaItems
                dialog.dismiss()
                val destinationDirectory= File(GalleryUtils.getTrashDirectory(activity))
                if (!destinationDirectory.exists()) {
                    destinationDirectory.mkdirs()
                }
                val fragment = state as PhotoGalleryFragment
                // path holds the selected paths; the copy takes their items.
                val itemsToDelete = image.filter { it.path in (path as List<*>) }
                val vm = fragment.photosViewModel
                // This branch calls copyMediaToFolder on photosViewModel, while branches 0 and
                // else call copyItems.
                vm.copyMediaToFolder(activity,
                    itemsToDelete,
                    GalleryUtils.getTrashDirectory(activity),
                    onLoading = { onLoading() },
                    onComplete = {
                        onCallBack(true, itemsToDelete)
                    }
                )}
            // This branch moves one file, and onCallBack gets the source path String instead of a
            // list.
            2 -> {dialog.dismiss()
                val destinationDirectory= File(GalleryUtils.getTrashDirectory(activity))
                if (!destinationDirectory.exists()) {
                    destinationDirectory.mkdirs()
                }
                val mover = state as MediaMover
                val sourceFilePath = path as String
                // On completion onCallBack gets the source path and the trash path, not true and a
                // list, so the receiver must tell the two shapes apart.
                mover.moveItems(activity,
                    sourceFilePath,
                    GalleryUtils.getTrashDirectory(activity),
                    onLoading = { onLoading() },
                    onComplete = {
                        onCallBack(sourceFilePath, GalleryUtils.getTrashDirectory(activity))
                    }
                )
            }
            else ->{   val video = VideoFragment.videoList
                dialog.dismiss()
                val destinationDirectory= File(GalleryUtils.getTrashDirectory(activity))
                if (!destinationDirectory.exists()) {
                    destinationDirectory.mkdirs()
                }
                val fragment = state as VideoFragment
                // The whole VideoFragment.videoList is searched, so a path that matches several
                // entries yields all of them.
                val itemsToDelete = video.filter { it.path in (path as List<*>) }
                val vm = fragment.viewModel
                vm.copyItems(activity,
                    itemsToDelete,
                    GalleryUtils.getTrashDirectory(activity),
                    onLoading = { onLoading() },
                    onComplete = {
                        onCallBack(true, itemsToDelete)
                    }
                )}
        }
    }
}
