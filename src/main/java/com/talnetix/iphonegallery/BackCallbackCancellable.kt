/*
 * Undoes one registration of a back callback with its dispatcher, then unlinks this handle from
 * the callback and notifies the callback's change listener.
 */
package com.talnetix.iphonegallery

internal class BackCallbackCancellable(
    private val dispatcher: androidx.activity.OooO00o_2,
    private val onBackPressedCallback: BackCallback
) : Cancellable {

    override fun cancel() {
        dispatcher.OooO0O0.remove(onBackPressedCallback)
        // Only when OooO0OO holds this callback is onBackCancelled called, and then that field is
        // nulled.
        if (dispatcher.OooO0OO == onBackPressedCallback) {
            onBackPressedCallback.onBackCancelled()
            dispatcher.OooO0OO = null
        }

        onBackPressedCallback.cancellables.remove(this)
        // Nulled after invoking so changeCallback runs at most once.
        onBackPressedCallback.changeCallback?.invoke()
        onBackPressedCallback.changeCallback = null
    }
}
