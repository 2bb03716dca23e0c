/*
 * Shows the player's info layout after delayTime milliseconds; if cancelled during the wait, it is
 * never shown.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.PlayerActivity
import kotlinx.coroutines.delay

suspend fun playerInfoLayout(delayTime: Long, activity: PlayerActivity) {
    delay(delayTime)
    ViewUtils2.showLayout(activity.binding.infoLayout)
}
