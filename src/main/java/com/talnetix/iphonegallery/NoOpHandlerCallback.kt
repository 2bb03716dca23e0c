/*
 * A Handler callback that never consumes a message, so the Handler always falls through to its own
 * handleMessage.
 */
package com.talnetix.iphonegallery

import android.os.Handler
import android.os.Message

class NoOpHandlerCallback : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        when (msg.what) {
        }
        // No message is consumed here
        return false
    }
}
