package com.talnetix.iphonegallery

import androidx.lifecycle.lifecycleScope
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity
import kotlinx.coroutines.launch

/**
 * Hooks of the secure folder's hide (a move into the hidden folder): kind 0 runs before the move
 * (also from the move's IO thread) and shows the progress dialog on the UI thread; any other kind runs after it and finishes the hide
 * (HideFilesCompletion: favourites, refresh, and the viewer's ending when the viewer's menu asked) on the UI thread.
 */
class HideMediaCallback(private val activity: SecureFolderActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> activity.runOnUiThread { AppDialogs.showProgressDialog(activity) }
            else -> activity.lifecycleScope.launch { HideFilesCompletion(activity).run() }
        }
    }
}
