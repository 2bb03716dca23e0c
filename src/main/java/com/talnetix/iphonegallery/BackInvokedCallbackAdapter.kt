/*
 * Adapts one of several kinds of back-handling target to the platform back callback, choosing
 * which call to make by an integer type code fixed at construction.
 */
package com.talnetix.iphonegallery

import android.window.OnBackInvokedCallback
import com.google.android.material.motion.MaterialBackHandler

internal class BackInvokedCallbackAdapter(
    private val target: Any,
    private val type: Int
) : OnBackInvokedCallback {
    override fun onBackInvoked() {
        // Code 0 calls a BackPressTarget, 1 a MaterialBackHandler, 2 a Kotlin lambda and any other
        // value a Runnable; a mismatched target throws ClassCastException only when back is
        // invoked.
        when (type) {
            0 -> (target as BackPressTarget).onBackPressed()
            1 -> (target as MaterialBackHandler).handleBackInvoked()
            2 -> (target as () -> Unit).invoke()
            else -> (target as Runnable).run()
        }
    }
}
