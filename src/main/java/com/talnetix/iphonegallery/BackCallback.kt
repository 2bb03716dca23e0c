package com.talnetix.iphonegallery

import androidx.activity.BackEventCompat
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Back-event callback that can be enabled or disabled.
 */
abstract class BackCallback(enabled: Boolean) {

    /**
     * Optional listener; null means none is set.
     */
    var changeCallback: (() -> Unit)? = null

    /**
     * Copy-on-write lets the list be iterated while entries are added or removed.
     */
    val cancellables = CopyOnWriteArrayList<Any>()

    /**
     * Whether this callback is enabled.
     */
    var isEnabled = enabled

    /**
     * Handles a back event.
     */
    abstract fun handleBack()

    /**
     * Called when a back gesture starts.
     * The default implementation does nothing.
     */
    open fun onBackStarted(backEvent: BackEventCompat) {}

    /**
     * Called while a back gesture progresses.
     * The default implementation does nothing.
     */
    open fun onBackProgressed(backEvent: BackEventCompat) {}

    /**
     * Called when a back gesture is cancelled.
     * The default implementation does nothing.
     */
    open fun onBackCancelled() {}
}
