package com.talnetix.iphonegallery

/**
 * Observes the window's folding state for a pane layout and hands each change to [listener].
 */
interface PaneStateObserver {
    val listener: Listener?

    /** Told of folding changes; [payload] is the pane layout it updates. */
    interface Listener {
        val payload: Any?
    }
}
