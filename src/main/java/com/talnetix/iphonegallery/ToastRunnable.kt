package com.talnetix.iphonegallery

import android.app.Activity
import android.widget.Toast

/**
 * Shows message as a plain toast on activity for length (Toast.LENGTH_SHORT or LENGTH_LONG).
 * Posted to the main looper by callers that may be on another thread.
 */
class ToastRunnable(
    private val length: Int,
    private val activity: Activity,
    private val message: String
) : Runnable {
    override fun run() {
        Toast.makeText(activity, message, length).show()
    }
}
