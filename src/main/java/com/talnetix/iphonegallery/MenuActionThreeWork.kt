package com.talnetix.iphonegallery

import android.widget.Toast
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Runs after the video move: the moved favourites are dropped from the favourites table in the
 * background (not awaited), the progress dialog closes, the action view and selection are cleared
 * and the moved message shows. [completion] keeps the two-argument form its caller uses; it passes
 * null and it is not used.
 */
class MenuActionThreeWork(
    private val fragment: VideoFragment,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?
) : suspend () -> Unit {
    override suspend fun invoke() {
        val moved = fragment.selectedItems.filter { it.isFavorite }
        CoroutineScope(Dispatchers.IO).launch {
            moved.forEach { FavoriteRemoveCoroutine(fragment, it) }
        }
        if (AppDialogs.progressDialog?.isShowing == true) AppDialogs.progressDialog?.dismiss()
        fragment.toggleActionsVisibility()
        fragment.exitSelectionMode()
        Toast.makeText(
            fragment.mActivity,
            fragment.mActivity.getString(R.string.file_moved_successfully),
            Toast.LENGTH_SHORT
        ).show()
    }
}
