/*
 * Hides one of the player's seek overlays when run: action 0 hides the backward layout, and any
 * other value hides the forward one.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.PlayerActivity

class PlayerLayoutRunnable(private val activity:PlayerActivity, val action:Int):Runnable{
    override fun run() {
        when(action) {
            0 -> {
                ViewUtils.hide(activity.backwardLinearLayout)
            }
            else -> {
                ViewUtils.hide(activity.forwardLinearLayout)
            }
        }
    }
}
