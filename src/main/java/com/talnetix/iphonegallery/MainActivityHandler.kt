/*
 * Hides the main activity's overlay when a Handler delivers one message code, picked by the type
 * given at construction: type 0 reacts to 4545, and every other type reacts to 6565. For each of
 * these it calls ViewUtils2.hide on the overlay layout from the activity binding.
 */
package com.talnetix.iphonegallery

import android.os.Handler
import android.os.Message
import com.talnetix.iphonegallery.ui.activity.MainActivity

class MainActivityHandler(private val activity: MainActivity, private val type: Int) : Handler.Callback {

    override fun handleMessage(msg: Message): Boolean {
        when (type) {
            0 -> {
                if (msg.what == 4545) {
                    with(activity.binding) {
                        ViewUtils2.hide(overlayLayout)
                    }
                }
                // Each branch returns false, so the message is not consumed and the Handler still
                // passes it to its own handleMessage.
                return false
            }
            1 -> {
                if (msg.what == 6565) {
                    with(activity.binding) {
                        ViewUtils2.hide(overlayLayout)
                    }
                }
                return false
            }
            else -> {
                if (msg.what == 6565) {
                    with(activity.binding) {
                        ViewUtils2.hide(overlayLayout)
                    }
                }
                return false
            }
        }
    }
}
