package com.talnetix.iphonegallery

import android.widget.Toast
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs after the videos at [movedPaths] were moved: their favourites rows are dropped in the
 * background (not awaited), the progress dialog closes, the action view and selection are cleared
 * and the moved message shows; the same steps as [MenuActionThreeWork], keyed by path.
 */
fun VideoFragment.processSelectedItems(movedPaths: List<String>) {
    CoroutineScope(Dispatchers.IO).launch {
        movedPaths.forEach { favoritesDao?.deleteFavoritePath(it) }
    }
    if (AppDialogs.progressDialog?.isShowing == true) AppDialogs.progressDialog?.dismiss()
    toggleActionsVisibility()
    exitSelectionMode()
    Toast.makeText(mActivity, mActivity.getString(R.string.file_moved_successfully), Toast.LENGTH_SHORT).show()
}

/**
 * Runs as a copy of the selected videos starts: shows the progress dialog over the fragment's
 * activity, as [FragmentDismissLambda] does for the photos tab.
 */
fun VideoFragment.onCopyStarted() {
    AppDialogs.showProgressDialog(mActivity)
}
