/*
 * Action 0 finishes the SecureFolderActivity, and any other value smooth-scrolls its topList to
 * the top. The mainHandler.apply blocks run at once and post nothing.
 */
package com.talnetix.iphonegallery

import android.view.View
import com.talnetix.iphonegallery.ui.activity.securealbums.SecureFolderActivity

class SecureFolderClickListener(private val activity: SecureFolderActivity, private val action: Int): View.OnClickListener {
    override fun onClick(p0: View?) {
        when(action) {
            0 -> SecureFolderActivity.mainHandler.apply {
                activity.finish()
            }
            else -> SecureFolderActivity.mainHandler.apply {
                activity.binding.topList.smoothScrollToPosition(0)
            }
        }
    }
}
