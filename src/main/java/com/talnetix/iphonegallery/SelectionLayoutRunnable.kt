/*
 * Shows the activity's bottom layout when selectionMode is true and hides it when false.
 */
package com.talnetix.iphonegallery

import com.talnetix.iphonegallery.ui.activity.AlbumMediaItemActivity

class SelectionLayoutRunnable(private val activity: AlbumMediaItemActivity, private val selectionMode: Boolean,private val taskId : Int): Runnable {
    override fun run() {
        // taskId 0 and any other id run the same show or hide step, so taskId does not change the
        // result.
        if (taskId == 0)
        {
            if (selectionMode)
            {
                ViewUtils2.show(activity.binding.value.bottomLayout)
            }
            else
            {
                ViewUtils2.hide(activity.binding.value.bottomLayout)
            }
        }
        else
        {
            if (selectionMode) {
                ViewUtils2.show(activity.binding.value.bottomLayout)
            } else {
                ViewUtils2.hide(activity.binding.value.bottomLayout)
            }
        }
    }

}
