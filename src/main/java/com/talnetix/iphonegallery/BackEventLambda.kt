/*
 * Routes a back-gesture event to one of the dispatcher's back callbacks, with type choosing the
 * path: 0 handles the start of a gesture and any other value handles its progress.
 */
package com.talnetix.iphonegallery

import androidx.activity.OooO00o_2

class BackEventLambda(
    private val dispatcher: OooO00o_2,
    private val type: Int,
) : (BackEvent) -> Unit {
    override fun invoke(backEvent: BackEvent) {
        when (type) {
            // Invokes the stored OooO0OO before replacing it with the most recent enabled
            // callback, then forwards the start event.
            0 -> {
                val enabledCallback: OnBackPressedCallback? =
                    dispatcher.OooO0O0.lastOrNull { it.isEnabled }
                if (dispatcher.OooO0OO != null) {
                    dispatcher.OooO0OO()
                }
                dispatcher.OooO0OO = enabledCallback
                enabledCallback?.handleOnBackStarted(backEvent)
            }

            else -> {
                // Progress goes to the callback stored at start; only when none is stored is the
                // last enabled entry in OooO0O0 used.
                val callback: OnBackPressedCallback? = dispatcher.OooO0OO ?: dispatcher.OooO0O0.lastOrNull { it.isEnabled }
                callback?.handleOnBackProgressed(backEvent)
            }
        }
    }
}
