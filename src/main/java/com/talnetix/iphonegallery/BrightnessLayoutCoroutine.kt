/*
 * After suspending for delay through CoroutineDelay, hides the player's brightness gesture layout
 * with ViewUtils2.
 */
package com.talnetix.iphonegallery

import android.widget.LinearLayout
import com.talnetix.iphonegallery.ui.activity.PlayerActivity

suspend fun PlayerActivity.updateBrightnessLayout(delay: Long) {
    CoroutineDelay.delay(delay)
    val layout: LinearLayout = binding.brightnessGestureLayout
    ViewUtils2.hide(layout)
}
