/*
 * Handles clicks on the lock-folder screen. Id 0 hides the keyboard from inputText only when it is
 * showing, and any other id closes the activity.
 */
package com.talnetix.iphonegallery

import android.view.View
import com.talnetix.iphonegallery.ui.activity.securealbums.LockFolderActivity

class LockFolderClickListener(
    val `$activity`: LockFolderActivity,
    val `$id`: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (`$id`) {
            0 -> {
                if (isKeyboardActive(`$activity`)) {
                    val `$receiver` = `$activity`.binding.inputText
                    hideKeyboard(`$activity`, `$receiver`)
                }
            }
            else -> {
                `$activity`.finish()
            }
        }
    }
}
