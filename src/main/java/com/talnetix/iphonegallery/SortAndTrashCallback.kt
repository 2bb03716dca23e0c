/*
 * Applies either a sort choice or a trash result to an AlbumMediaItemActivity, with kind fixed at
 * construction choosing which. The sort path stores the choice on the activity, saves it, rebuilds
 * the RecyclerView, re-sorts the shared companion mediaItems list and submits it to the adapter's
 * differ. The trash path closes the shared progress dialog and, only on success, reloads the
 * album, clears the selection and shows a toast.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

/**
 * kind 0 handles a sort choice (SortField, SortOrder). Every other kind handles a trash result
 * (Boolean, List<String>).
 */
class SortAndTrashCallback(
    private val activity: AlbumMediaItemActivity,
    private val kind: Int
) : (Any?, Any?) -> Unit {
    override fun invoke(p1: Any?, p2: Any?) {
        when (kind) {
            0 -> {
                // The casts throw ClassCastException if the invoker passes other types, so each
                // caller must match the argument order of its kind.
                val sortBy = p1 as SortField
                val sortDirection = p2 as SortOrder
                activity.sortField = sortBy
                activity.sortDirection = sortDirection

                // Save the sort preferences
                PreferenceStore.putString(activity, "sortTypeAlbumsMediaItem421", sortBy.name)
                // The enum names are saved, so renaming a SortField or SortOrder constant changes
                // what ends up under these keys.
                PreferenceStore.putString(activity,
                    "sortOrderAlbumsMediaItem421", sortDirection.name
                )

                // Refresh the RecyclerView
                activity.setupRecyclerView()

                // Update the sorted list in mediaItems
                AlbumMediaItemActivity.mediaItems = GalleryUtils.sortMediaItems(
                    AlbumMediaItemActivity.mediaItems, sortBy, sortDirection
                ).toMutableList()

                // Update the adapter
                activity.mediaAdapter?.differ?.submitList(AlbumMediaItemActivity.mediaItems as List<Any>)

            }
            else -> {
                val success = p1 as Boolean
                val trashedPaths = p2 as List<String>
                // The dialog is dismissed on both outcomes; a failed trash leaves the list and
                // selection as they were and shows no message.
                AppDialogs.progressDialog?.takeIf { it.isShowing }?.dismiss()

                if (success) {
                    activity.loadAlbumItems()

                    // Clear selected items
                    activity.clearSelection()

                    MediaUtils.showCustomToast(activity, activity.getString(R.string.trashed_successfully))
                }
            }
        }
    }

}
