/*
 * Switches to the main dispatcher and collects the bitmap view model's image state there. Each
 * value goes to a SetWallpaperStateLambda bound to the activity.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.SetWallpaperActivity

internal class WallpaperStarter(private val activity: SetWallpaperActivity) {
    suspend fun start() {
        val onMain = CoroutineDispatchers.main
        CoroutineLauncher.withContext(onMain) {
            val bsvState = activity.bitmapViewModel.imageBitmapState
            FlowUtils.collectFlow(bsvState, SetWallpaperStateLambda(activity)::handle)
        }
    }
}
