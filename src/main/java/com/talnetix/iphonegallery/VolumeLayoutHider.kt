/*
 * Waits delayMillis, then hides the player's volume gesture layout through ViewUtils2.hide.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.PlayerActivity

internal class VolumeLayoutHider(
    private val delayMillis: Long,
    private val activity: PlayerActivity
) {
    suspend fun hide() {
        Delays.delay(this.delayMillis)
        val volumeLayout = this.activity.binding.volumeGestureLayout
        ViewUtils2.hide(volumeLayout)
    }
}
