/*
 * Suspending callable that asks the recycle-bin detail activity's view model to reload.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.recyclebin.RecycleBinDetailActivity

class RecycleBinLoadLambda(private val activity: RecycleBinDetailActivity) {
    suspend operator fun invoke() {
        activity.viewModel.reload()
    }
}
