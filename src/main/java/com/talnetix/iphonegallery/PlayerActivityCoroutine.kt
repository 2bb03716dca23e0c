/*
 * Suspending wrapper that asks the given player activity to prepare playback.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.PlayerActivity

suspend fun playerActivityCoroutine(
    playerActivity: PlayerActivity,
) {
    playerActivity.run {
        preparePlayback()
    }
}
