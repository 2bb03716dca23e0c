/*
 * Only forwards to startCopy on the recycle bin activity's view model.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinActivity

class RecycleBinLoadCoroutine(private val activity: RecycleBinActivity) {
    suspend fun invoke() {
        activity.viewModel.startCopy()
    }
}
